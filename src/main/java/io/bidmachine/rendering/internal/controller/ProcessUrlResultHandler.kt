/*
 * Handles the result of processing a url. On success it launches a coroutine that looks up a
 * target by the url string, then passes the result's system component to it on the UI thread. It
 * calls n()?.f() in every case. The url field serves as the lookup id, not as an address to open.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.CacheRefreshCoroutine
import io.bidmachine.rendering.internal.SystemComponentTarget
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.ProcessUrlResult
import kotlinx.coroutines.launch

internal class ProcessUrlResultHandler(
    private val params: ShowEventCollector,
    private val url: String
) : CacheRefreshCoroutine {

    override fun onExecute(result: Any?) {
        // Any result that is not a ProcessUrlResult, including null, makes this cast throw.
        handleResult(result as ProcessUrlResult)
    }

    private fun handleResult(processUrlResult: ProcessUrlResult) {
        if (processUrlResult.isSuccess) {
            // Only a successful result starts work; the scope comes from params.b(params) and the
            // coroutine context from params.a(params).b().
            params.b(params).launch(params.a(params).b()) {
                // Look up the target by its id and hand it the resolved system component on the UI thread
                val target = params.b(url)
                // Both failure paths use the fixed name onClickResolved; the wrong-type path also
                // passes TargetObject as the argument name.
                if (target == null) {
                    params.a("onClickResolved", url)
                } else {
                    if (SystemComponentTarget::class.java.isInstance(target)) {
                        if (SystemComponentTarget::class.java.isInstance(target)) {
                            UiUtils.onUiThread {
                                (target as SystemComponentTarget).a(processUrlResult.systemComponent)
                            }
                        }
                    } else {
                        params.a("onClickResolved", url, "TargetObject")
                    }
                }
            }
        }

        // This runs after both success and failure; when n() returns null, f is skipped.
        params.n()?.f()
    }
}
