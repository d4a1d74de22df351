/*
 * Builds a typed DataStore from dependencies resolved in the Koin scope, with the file system and
 * path producer coming from the scope. An inline Okio serializer converts whole files to and from
 * protobuf bytes using the given KSerializer.
 */
package com.rallabex.core.data.di

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage

import com.rallabex.core.data.utils.DataStorePathProducer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.protobuf.ProtoBuf

import okio.BufferedSink
import okio.BufferedSource
import okio.FileSystem

import org.koin.core.scope.Scope

/**
 * Creates a [DataStore] whose file is named after [T] and whose content is encoded with [ProtoBuf].
 */
inline fun <reified T : Any> Scope.createDataStore(
  defaultValue: T,
  serializer: KSerializer<T>,
): DataStore<T> {
  val fileSystem = get<FileSystem>()
  // Both lookups run eagerly when the store is built, so the scope must already provide a
  // FileSystem and a DataStorePathProducer.
  val pathProducer = get<DataStorePathProducer>()
  return DataStoreFactory.create(
    storage =
      OkioStorage(
        fileSystem = fileSystem,
        serializer =
          object : OkioSerializer<T> {
            // DataStore returns this value when no stored file exists yet.
            override val defaultValue: T = defaultValue

            // Reads the entire file into memory before decoding, so protobuf decoding always sees
            // the complete byte array.
            override suspend fun readFrom(source: BufferedSource): T =
              ProtoBuf.decodeFromByteArray(serializer, source.readByteArray())

            override suspend fun writeTo(
              t: T,
              sink: BufferedSink,
            ) {
              sink.write(ProtoBuf.encodeToByteArray(serializer, t))
            }
          },
        producePath = { pathProducer.producePath(T::class.simpleName!!) },
      ),
  )
}
