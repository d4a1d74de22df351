/*
 * Binds, as Koin factories, the Android path producer for DataStore files and Okio's system file
 * system.
 */
package com.rallabex.core.data.di

import android.content.Context

import com.rallabex.core.data.utils.DataStorePathProducer

import okio.FileSystem

import org.koin.dsl.module

val coreDataModule =
  module {
    factory { DataStorePathProducer(get<Context>()) }
    factory { FileSystem.SYSTEM }
  }
