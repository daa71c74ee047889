/*
 * Coroutine body run in a DispatcherScope. In mode 0 it runs sdk.f() off the UI thread, and in any
 * other mode it returns sdk.e().getTCFData(). invoke makes a fresh copy through create, carrying
 * sdk and mode, and starts it with a successful Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import com.usercentrics.sdk.AssertionsKt
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class TcfDataLoader(
    @JvmField val sdk: UsercentricsSDKImpl,
    completion: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        TcfDataLoader(sdk, completion as Continuation<Any?>, mode)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as DispatcherScope, completion as Continuation<*>) as TcfDataLoader)
            .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        return when (mode) {
            0 -> {
                // Rethrows a failed resume before any SDK work. Mode 0 then asserts it is off the
                // UI thread and yields Unit rather than a value.
                result.getOrThrow()
                AssertionsKt.assertNotUIThread()
                sdk.f()
                Unit
            }
            else -> {
                result.getOrThrow()
                sdk.e().getTCFData()
            }
        }
    }
}
