/*
 * Stand-in for the DraraTix ad network SDK's logger, written for this project from the calls of
 * com.draratix.android.DraraTixMaxAdapter: info lines always go to logcat, debug lines once debug
 * logs are enabled.
 */
package com.draratix.android.sdk.utility

import android.util.Log

object DraraTixLog {

    private const val TAG = "DraraTix"

    @Volatile private var debug = false

    fun enableDebugLogs(enabled: Boolean) {
        debug = enabled
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun d(message: String) {
        if (debug) Log.d(TAG, message)
    }
}
