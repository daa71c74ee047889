package tcf.service

import com.usercentrics.sdk.v2.tcf.service.TCFService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadVendorListContinuation(
    val service: TCFService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var lastService: TCFService? = null
    var result: Any? = null
    var labelBits = 0


    override fun invokeSuspend(result: Any?): Any? {
        // The resumed value is kept here, so loadVendorList can read it after re-entering with
        // this continuation.
        this.result = result
        // The sign bit tells the suspend function to resume from this continuation's saved state
        labelBits = labelBits or Int.MIN_VALUE
        return service.loadVendorList(this)
    }
}
