/*
 * Returns Dispatchers.IO, the dispatcher for blocking input and output work.
 */
package ui.animation2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val IoDispatcherFactory: () -> CoroutineDispatcher = { Dispatchers.IO }
