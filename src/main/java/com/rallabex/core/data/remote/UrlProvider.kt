package com.rallabex.core.data.remote

interface UrlProvider {
  /**
   * Returns the URL as a raw string, with no validation here.
   */
  fun get(): String

  companion object {
    /**
     * Emulator has its own isolated network where a local host of a device is available through
     * 10.0.2.2
     */
    const val emulatorHost: String = "10.0.2.2"
  }
}
