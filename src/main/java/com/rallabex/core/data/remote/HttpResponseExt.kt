package com.rallabex.core.data.remote

import com.rallabex.core.domain.repository.NetworkError

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [block] and reads the response body as [T]. Any failure, including a non-success
 * status code, is rethrown as [NetworkError]; a cancellation stays a cancellation.
 */
suspend inline fun <reified T : Any> apiCall(block: suspend () -> HttpResponse): T {

  try {
    val httpResponse = block()

    // Non-success statuses are thrown here so that the catch below reports them as NetworkError
    // too.
    if (!httpResponse.status.isSuccess()) {
      throw HttpException(httpResponse.status.value, httpResponse.status.description)
    }

    // Body decoding errors are also caught below.
    return httpResponse.body()
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    // Only the message survives, so a 404 reaches callers as its status description without the
    // code.
    throw NetworkError(e.message ?: e.toString())
  }
}
