/*
 * Suspends the caller until the given lifecycle is at least started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.lifecycle

import androidx.lifecycle.Lifecycle

import coil.util.awaitStarted

public suspend fun awaitStartedLifecycle(lifecycle: Lifecycle): Unit = lifecycle.awaitStarted()
