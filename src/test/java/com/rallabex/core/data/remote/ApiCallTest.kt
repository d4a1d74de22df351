/*
 * Drives apiCall through a ktor MockEngine that chooses its reply by path. It checks three cases:
 * a body on success, a NetworkError on an error status, and that a pending call can still be
 * cancelled.
 */
package com.rallabex.core.data.remote

import com.rallabex.core.domain.repository.NetworkError
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiCallTest {
    /**
     * /slow waits far past the 100 ms timeout below, and unknown paths get a 404 with an empty
     * body.
     */
    private val client = HttpClient(MockEngine { request ->
        when (request.url.encodedPath) {
            "/hello" -> respond("hi")
            "/slow" -> { delay(10_000); respond("late") }
            else -> respond("", HttpStatusCode.NotFound)
        }
    })

    @Test
    fun successGivesBodyAndFailureGivesNetworkError() = runBlocking {
        assertEquals("hi", apiCall<String> { client.get("http://localhost/hello") })

        // assertThrows takes a plain lambda, so the suspending call needs its own runBlocking.
        val error = assertThrows(NetworkError::class.java) {
            runBlocking { apiCall<String> { client.get("http://localhost/missing") } }
        }
        assertEquals("Not Found", error.message)

        // Null comes back only if the timeout cancels the block; a NetworkError raised instead
        // would fail the test.
        assertNull(withTimeoutOrNull(100) { apiCall<String> { client.get("http://localhost/slow") } })
    }
}
