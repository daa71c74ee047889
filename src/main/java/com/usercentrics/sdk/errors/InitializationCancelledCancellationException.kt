/*
 * Signals a cancellation whose message prefixes the given reason with fixed
 * initialization-cancelled text.
 */
package com.usercentrics.sdk.errors

import java.util.concurrent.CancellationException

class InitializationCancelledCancellationException(reason: String) :
    CancellationException("SDK initialization was cancelled: $reason")
