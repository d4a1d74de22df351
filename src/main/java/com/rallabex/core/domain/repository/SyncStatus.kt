package com.rallabex.core.domain.repository

/**
 * The states that a sync with the remote passes through.
 */
enum class SyncStatus {
    Idle,
    Syncing,
    Synced,
    Failed,
}
