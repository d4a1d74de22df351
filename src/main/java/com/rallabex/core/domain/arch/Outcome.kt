package com.rallabex.core.domain.arch

/**
 * The result of a call: the value it gave, or the exception that stopped it.
 */
sealed interface Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>
    data class Error(val exception: Throwable) : Outcome<Nothing>
}

/**
 * Runs [block] on the value of a [Outcome.Success] and returns this outcome as it is.
 */
inline fun <T> Outcome<T>.onSuccess(block: (T) -> Unit): Outcome<T> {
    if (this is Outcome.Success) block(value)
    return this
}
