package webview.logging

import io.bidmachine.rendering.model.ScriptConfig

/**
 * Property reference to `ScriptConfig.source`.
 */
object ScriptSourceReference {
    /**
     * This is an unbound reference, so it needs a ScriptConfig receiver, as in SOURCE.get(config).
     */
    val SOURCE = ScriptConfig::source
}
