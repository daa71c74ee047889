/*
 * Wraps a one-argument call that carries a boolean fixed at construction. The selector picks one
 * of two delegate calls that receive the flag and the argument, or a filter over key-value pairs.
 */
package app.callbacks2

import com.inmobi.media.Ej
import com.inmobi.media.ub_2
import io.bidmachine.BidMachine
import io.bidmachine.internal.A
import io.ktor.http.a_5
import kotlin.Pair

class FlagPredicate : Function1<Any?, Any?> {

    val flag: Boolean
    val selector: Int

    constructor(flag: Boolean, selector: Int) {
        this.flag = flag
        this.selector = selector
    }

    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            val element = p1 as Ej
            ub_2.a(flag, element)
        }
        1 -> {
            val statName = p1 as A
            BidMachine.l(flag, statName)
        }
        else -> {
            val header = p1 as Pair<*, *>
            val regex = a_5
            // With the flag set, pairs whose String key starts with $ are rejected, so ($id, x)
            // gives false and (id, x) gives true. With the flag clear, every pair passes.
            if (flag) {
                val k = header.first as String
                k.startsWith("$").not()
            } else {
                true
            }
        }
    }

}
