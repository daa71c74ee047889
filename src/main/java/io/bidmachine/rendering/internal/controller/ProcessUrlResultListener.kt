/*
 * Handles the result of processing a click url. On success it launches a coroutine on the
 * controller's scope with the ui dispatcher, finds the object stored under the url, and calls
 * onClick on it with the result's systemComponent and the click data. The controller's click
 * listener is told the click finished whether or not the result succeeded.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ClickTarget
import io.bidmachine.rendering.internal.ResultListener
import io.bidmachine.rendering.model.ClickData
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.util.ProcessUrlResult
import io.bidmachine.util.castSafely
import kotlinx.coroutines.launch

internal class ProcessUrlResultListener(
    private val controller: InternalController,
    private val url: String,
    private val data: ClickData,
) : ResultListener<ProcessUrlResult> {

    override fun onExecute(result: ProcessUrlResult) {
        handleResult(result)
    }

    private fun handleResult(result: ProcessUrlResult) {
        if (result.isSuccess) {
            // launch returns without waiting, so the lookup and onClick can run after
            // onClickFinished below.
            controller.scopeOf().launch(controller.dispatchersOf().ui) {
                val tag = "onClickResolved"
                val target = controller.findObject(url)
                if (target == null) {
                    controller.reportMissing(tag, url)
                    return@launch
                }
                val type = ClickTarget::class.java
                val casted = castSafely(type, target)
                if (casted == null) {
                    controller.reportWrongType(tag, url, type.simpleName)
                    return@launch
                }
                UiUtils.onUiThread {
                    (casted as ClickTarget).onClick(
                        systemComponent = result.systemComponent,
                        data = data
                    )
                }
            }
        }
        // Runs for failed results too; a null click listener is skipped.
        controller.clickListener()?.onClickFinished()
    }
}
