/*
 * Returns Dispatchers.Default, the shared pool for CPU-bound work.
 */
package ui.animation2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val DefaultDispatcherFactory: () -> CoroutineDispatcher = { Dispatchers.Default }
