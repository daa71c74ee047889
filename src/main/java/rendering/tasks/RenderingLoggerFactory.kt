/*
 * A function object that returns a new RenderingLoggerInstance on each call, so callers share the
 * factory instance but not the loggers.
 */
package rendering.tasks

import io.bidmachine.rendering.utils.RenderingLoggerInstance

internal class RenderingLoggerFactory : () -> RenderingLoggerInstance {

    override fun invoke(): RenderingLoggerInstance {
        return RenderingLoggerInstance()
    }

    companion object {
        val instance = RenderingLoggerFactory()
    }
}
