/*
 * Continuation used when initialization suspends. On resume it stores the result, marks its state,
 * and re-enters `initialize_gIAlu_s$usercentrics_release` with false and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.core.settings.SettingsOrchestrator
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InitializeContinuation(
    @JvmField val owner: UsercentricsSDKImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * Neither sdk nor settingsOrchestrator is written in this class. They are open slots for the
     * suspending call that receives this continuation.
     */
    @JvmField
    var sdk: UsercentricsSDKImpl? = null

    @JvmField
    var settingsOrchestrator: SettingsOrchestrator? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the continuation as resumed so the suspending call picks up its saved state.
        state = state or Integer.MIN_VALUE
        val value = owner.`initialize_gIAlu_s$usercentrics_release`(false, this)
        // The suspension marker is returned as it is, and any other value is wrapped as a Result.
        if (value == COROUTINE_SUSPENDED) return value
        return Result<Any?>(value)
    }
}
