package com.garsavan.internal.debug

/** Sends one encoded body of debug log entries; true when the receiver accepted it. */
internal interface DebugLogClient {
    suspend fun send(jsonBody: String): Boolean
}
