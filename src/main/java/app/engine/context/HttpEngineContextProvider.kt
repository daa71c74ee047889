/*
 * Builds a coroutine context value for a Ktor client engine on each call. The kind picks what is
 * built: a dispatcher, or a named supervisor context.
 */
package app.engine.context

import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.ioDispatcher
import io.ktor.util.SilentSupervisor
import kotlinx.coroutines.CoroutineName

public class HttpEngineContextProvider(
    private val engine: HttpClientEngineBase,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Uses the IO dispatcher when the engine config sets no dispatcher.
        0 -> (engine.config.dispatcher ?: ioDispatcher())
        else -> SilentSupervisor() + engine.dispatcher + CoroutineName("${engine.engineName}-context")
    }
}
