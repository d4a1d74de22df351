/*
 * Adapts a DataStore holding Record values into a OneSource of Entity, converting each way with
 * the two supplied functions. Reads come from the mapped data flow, and update replaces the stored
 * record whole with the converted entity.
 */
package com.rallabex.core.data.repository.local

import androidx.datastore.core.DataStore
import com.rallabex.core.data.repository.OneSource
import com.rallabex.core.domain.arch.Outcome
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

open class OneDataStoreSource<Entity, Record : Any>(
    private val dataStore: DataStore<Record>,
    private val asEntity: (Record) -> Entity,
    private val asRecord: (Entity) -> Record,
) : OneSource<Entity> {
    override val flow: Flow<Outcome<Entity>> =
        dataStore.data.map { Outcome.Success(asEntity(it)) }

    override suspend fun read(): Outcome<Entity> {
        // Takes only the current value, so this result is always Success; an exception from the
        // DataStore read propagates instead.
        return flow.first()
    }

    override suspend fun update(entity: Entity): Outcome<Unit> {
        return try {
            dataStore.updateData { asRecord(entity) }
            Outcome.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Outcome.Error(e)
        }
    }
}
