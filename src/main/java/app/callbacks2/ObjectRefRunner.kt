/*
 * Runnable that hands the same ObjectRef to ka.a when the selector is 0 and to ka.b for any other
 * selector. The call receives the reference itself, not its current value.
 */
package app.callbacks2

import com.inmobi.media.ka
import kotlin.jvm.internal.Ref

class ObjectRefRunner : Runnable {

    val selector: Int
    val ref: Ref.ObjectRef<*>

    constructor(selector: Int, ref: Ref.ObjectRef<*>) {
        this.selector = selector
        this.ref = ref
    }

    override fun run() {
        when (selector) {
            0 -> ka.a(ref)
            else -> ka.b(ref)
        }
    }

}
