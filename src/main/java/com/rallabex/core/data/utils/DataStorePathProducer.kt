package com.rallabex.core.data.utils

import android.content.Context

import okio.Path
import okio.Path.Companion.toOkioPath

/**
 * Gives the absolute paths of DataStore files, kept in the app's files directory.
 */
class DataStorePathProducer(private val context: Context) {
    fun producePath(name: String): Path = context.filesDir.absoluteFile.toOkioPath() / name
}
