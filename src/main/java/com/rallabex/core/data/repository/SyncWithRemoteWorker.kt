/*
 * Contract for starting a sync by id while exposing its status as a flow.
 */
package com.rallabex.core.data.repository

import com.rallabex.core.domain.repository.SyncStatus

import kotlinx.coroutines.flow.Flow

interface SyncWithRemoteWorker<Id> {
    val syncStatus: Flow<SyncStatus>
    fun sync(id: Id)
}
