package webview.logging

import io.bidmachine.rendering.model.ScriptConfig

/**
 * Mode 0: document-start scripts are not supported;
 * any other mode: the document-start script was injected.
 */
class ScriptInjectionLog(private val config: ScriptConfig, private val mode: Int) : () -> String {
    /**
     * Any mode other than 0, negatives included, reports injection. scriptId is read when invoked,
     * not at construction.
     */
    override fun invoke(): String = when (mode) {
        0 -> "DOCUMENT_START_SCRIPT not supported, skipping: ${config.scriptId}"
        else -> "injected document-start script: ${config.scriptId}"
    }
}
