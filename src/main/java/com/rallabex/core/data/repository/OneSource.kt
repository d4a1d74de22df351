/*
 * Contract for a store of a single entity: an observable stream of outcomes, plus suspending read
 * and update.
 */
package com.rallabex.core.data.repository

import com.rallabex.core.domain.arch.Outcome

import kotlinx.coroutines.flow.Flow

interface OneSource<Entity> {
    val flow: Flow<Outcome<Entity>>
    suspend fun read(): Outcome<Entity>
    suspend fun update(entity: Entity): Outcome<Unit>
}
