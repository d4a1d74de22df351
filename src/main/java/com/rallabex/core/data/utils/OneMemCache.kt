package com.rallabex.core.data.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds one value in memory; null means that nothing is held yet.
 */
class OneMemCache<Entity>(initial: Entity?) {
    private val state = MutableStateFlow(initial)

    /**
     * The values held, starting with the current one; the empty null is never emitted.
     */
    val flow: Flow<Entity?> = state.filterNotNull()

    fun read(): Entity? = state.value

    fun update(entity: Entity) {
        state.value = entity
    }
}
