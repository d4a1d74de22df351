/*
 * Holds one entity, using the local source as the cache and the `flow` that callers observe; the
 * optional remote source only feeds it. A successful local read triggers a remote read, whose
 * value is written back locally. Updates reach remote only after local succeeds.
 */
package com.rallabex.core.data.repository

import com.rallabex.core.data.repository.local.OneInMemorySource
import com.rallabex.core.domain.arch.Outcome
import com.rallabex.core.domain.arch.onSuccess

open class OneRepositoryImpl<Entity>(
    private val localSource: OneSource<Entity> = OneInMemorySource(),
    private val remoteSource: OneSource<Entity>? = null,
) {
    val flow = localSource.flow

    suspend fun read() = localSource.read().onSuccess { refreshFromRemote() }

    /** Writes local, then remote, whose outcome is given once local succeeds. */
    suspend fun update(entity: Entity) = localSource.update(entity)
        .let { if (it is Outcome.Success) remoteSource?.update(entity) ?: it else it }

    private suspend fun refreshFromRemote() {
        val source = remoteSource ?: return
        // The remote value overwrites the local one, and the outcome of that local write is
        // discarded.
        source.read().onSuccess { localSource.update(it) }
    }
}
