/*
 * Checks under Robolectric that a DataStore built through Koin, with coreDataModule and the
 * application context, can back a OneRepositoryImpl over OneDataStoreSource. The test starts Koin
 * itself, so tearDown must stop it, or the next startKoin in the same process fails because Koin
 * is already running.
 */
package com.rallabex.core.data.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.rallabex.core.data.repository.OneRepositoryImpl
import com.rallabex.core.data.repository.local.OneDataStoreSource
import com.rallabex.core.domain.arch.Outcome
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The default name is what the first read is expected to return before anything has been written.
 */
@Serializable
data class Profile(val name: String = "nobody")

@RunWith(RobolectricTestRunner::class)
class CoreDataModuleTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun dataStoreFromKoinBacksTheRepository() = runBlocking {
        val app: Context = RuntimeEnvironment.getApplication()
        val koin = startKoin {
            modules(
                coreDataModule,
                module {
                    single { app }
                    single { createDataStore(Profile(), Profile.serializer()) }
                },
            )
        }.koin
        // The two lambdas turn a Profile into its name and a name back into a Profile, so the
        // repository deals in plain strings.
        val source = OneDataStoreSource(koin.get<DataStore<Profile>>(), { it.name }, { Profile(it) })
        val repository = OneRepositoryImpl(source)

        assertEquals(Outcome.Success("nobody"), repository.read())
        repository.update("ada")
        assertEquals(Outcome.Success("ada"), repository.read())
        assertEquals(Outcome.Success("ada"), repository.flow.first())
        // The test expects the DataStore file to be named after the type, in filesDir, holding the
        // ProtoBuf encoding of the last value written.
        val file = File(app.filesDir, "Profile")
        assertEquals(Profile("ada"), ProtoBuf.decodeFromByteArray(Profile.serializer(), file.readBytes()))

        // A cancelled update is no Error.
        var outcome: Outcome<Unit>? = null
        // cancel() marks the job cancelled before update runs, so the assignment is expected never
        // to happen. A child that ends by cancellation does not cancel runBlocking, so join
        // returns and the test goes on.
        launch { cancel(); outcome = source.update("bob") }.join()
        assertNull(outcome)
    }
}
