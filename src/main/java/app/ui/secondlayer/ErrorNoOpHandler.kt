/*
 * Provides a one-argument error callback that discards its input, with one shared instance for
 * callers that need a handler that does nothing.
 */
package app.ui.secondlayer

import com.usercentrics.sdk.errors.UsercentricsError
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ErrorNoOpHandler(arity: Int) :
    Lambda<Unit>(arity),
    Function1<UsercentricsError, Unit> {

    // The error is ignored.
    override fun invoke(error: UsercentricsError) {
    }

    companion object {
        val ERROR_HANDLER = ErrorNoOpHandler(1)
    }
}
