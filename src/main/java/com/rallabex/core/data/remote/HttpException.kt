/*
 * Holds a failed response's numeric status code and status description text.
 */
package com.rallabex.core.data.remote

data class HttpException(val code: Int, override val message: String): Exception()
