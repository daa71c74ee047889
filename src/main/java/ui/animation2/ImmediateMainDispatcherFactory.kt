/*
 * Returns Dispatchers.Main.immediate, which runs at once when already on the main thread.
 */
package ui.animation2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val ImmediateMainDispatcherFactory: () -> CoroutineDispatcher =
    { Dispatchers.Main.immediate }
