/*
 * Tests OneRepositoryImpl with in-memory sources. With no sources given, read fails until a value
 * is written and flow emits each update. With a local and a remote source, each read returns the
 * local value and then refreshes local from remote. Update writes both sources and reports a
 * failed remote write as an Error.
 */
package com.rallabex.core.data.repository

import com.rallabex.core.data.repository.local.OneInMemorySource
import com.rallabex.core.domain.arch.Outcome
import com.rallabex.core.domain.repository.NetworkError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OneRepositoryImplTest {
    @Test
    fun inMemoryRepositoryReadsUpdatesAndEmits() = runBlocking {
        val repository = OneRepositoryImpl<String>()
        assertTrue(repository.read() is Outcome.Error)

        // UNDISPATCHED subscribes the collector before the first update, so it sees "a". take(2)
        // ends collection after two values, so await can return.
        val seen = async(start = CoroutineStart.UNDISPATCHED) { repository.flow.take(2).toList() }
        repository.update("a")
        assertEquals(Outcome.Success("a"), repository.read())
        // yield hands the single runBlocking thread to the collector, so it takes "a" before "b"
        // is written.
        yield()
        repository.update("b")
        assertEquals(listOf(Outcome.Success("a"), Outcome.Success("b")), seen.await())
    }

    @Test
    fun readRefreshesLocalFromRemoteAndUpdateWritesBoth() = runBlocking {
        val local = OneInMemorySource<String>()
        val remote = OneInMemorySource<String>()
        val repository = OneRepositoryImpl(local, remote)
        remote.update("remote")

        // While local is empty its read fails and the remote's value is not taken.
        assertTrue(repository.read() is Outcome.Error)
        // The failed read copied nothing into local.
        assertTrue(local.read() is Outcome.Error)

        local.update("local")
        // This read returns "local" and copies "remote" into local, so the next read gives
        // "remote".
        assertEquals(Outcome.Success("local"), repository.read())
        assertEquals(Outcome.Success("remote"), repository.read())

        repository.update("x")
        assertEquals(Outcome.Success("x"), local.read())
        assertEquals(Outcome.Success("x"), remote.read())

        // Delegation forwards every member to remote except update, which always fails.
        val offline = object : OneSource<String> by remote {
            override suspend fun update(entity: String) = Outcome.Error(NetworkError("offline"))
        }
        assertTrue(OneRepositoryImpl(local, offline).update("y") is Outcome.Error)
    }
}
