package com.rallabex.core.domain.repository

/**
 * A failed network call, carrying only its message.
 */
class NetworkError(message: String) : Exception(message)
