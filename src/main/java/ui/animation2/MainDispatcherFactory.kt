/*
 * Returns Dispatchers.Main, for work on the main thread, on each call.
 */
package ui.animation2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val MainDispatcherFactory: () -> CoroutineDispatcher = { Dispatchers.Main }
