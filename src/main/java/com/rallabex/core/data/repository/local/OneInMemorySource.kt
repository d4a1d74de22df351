/*
 * Holds an Entity in a OneMemCache created with null and wraps cache reads and updates in Outcome
 * values.
 */
package com.rallabex.core.data.repository.local

import com.rallabex.core.data.repository.OneSource
import com.rallabex.core.data.utils.OneMemCache
import com.rallabex.core.domain.arch.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OneInMemorySource<Entity> : OneSource<Entity> {
    private val memCache = OneMemCache<Entity>(null)

    override val flow: Flow<Outcome<Entity>> =
        memCache.flow.map { Outcome.Success(it!!) }

    override suspend fun read(): Outcome<Entity> {
        return try {
            // A null value makes !! throw, which the catch below turns into an Outcome.Error.
            Outcome.Success(memCache.read()!!)
        } catch (e: Exception) {
            Outcome.Error(e)
        }
    }

    override suspend fun update(entity: Entity): Outcome<Unit> {
        return try {
            memCache.update(entity)
            Outcome.Success(Unit)
        } catch (e: Exception) {
            Outcome.Error(e)
        }
    }
}
