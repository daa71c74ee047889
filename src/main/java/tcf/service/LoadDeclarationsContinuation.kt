package tcf.service

import com.usercentrics.sdk.v2.tcf.service.TCFService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadDeclarationsContinuation(
    val service: TCFService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var lastService: TCFService? = null
    var result: Any? = null
    var labelBits = 0


    override fun invokeSuspend(result: Any?): Any? {
        // The resumed value is stored before re-entry, so loadDeclarations can read the result it
        // was suspended on.
        this.result = result
        // The sign bit tells the suspend function to resume from this continuation's saved state
        labelBits = labelBits or Int.MIN_VALUE
        return service.loadDeclarations(null, this)
    }
}
