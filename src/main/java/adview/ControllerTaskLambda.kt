/*
 * Wraps one of two controller actions as a no-argument function. The order of the public
 * constructor's arguments decides mode: controller first gives mode 1, callback first gives mode
 * 0.
 */
package adview

import io.bidmachine.rendering.internal.controller.b_2
import io.bidmachine.rendering.internal.controller.e

// The constructor's parameter order selects which branch invoke runs.
internal class ControllerTaskLambda private constructor(
    private val mode: Int,
    private val controller: b_2,
    private val callback: e?,
    private val completion: (() -> Unit)?
) : () -> Unit {

    constructor(controller: b_2, callback: e?, completion: (() -> Unit)?) :
        this(1, controller, callback, completion)

    constructor(callback: e?, controller: b_2, completion: (() -> Unit)?) :
        this(0, controller, callback, completion)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 first calls b(true) on a non-null callback, then calls c() on the object
                // that b_2.a(controller) returns.
                try {
                    if (callback != null) {
                        callback.b(true)
                    }
                    b_2.a(controller).c()
                } finally {
                    if (completion != null) {
                        completion.invoke()
                    }
                }
            }
            else -> {
                try {
                    b_2.a(controller, callback)
                } finally {
                    if (completion != null) {
                        completion.invoke()
                    }
                }
            }
        }
    }
}
