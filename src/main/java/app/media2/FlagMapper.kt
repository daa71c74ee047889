/*
 * Maps one argument through a routine chosen by kind, passing along the flag set at construction.
 * Other kinds filter name pairs.
 */
package app.media2

import com.inmobi.media.b70
import com.inmobi.media.cp

import io.bidmachine.BidMachine
import io.bidmachine.internal.A

public class FlagMapper(public val flag: Boolean, public val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> cp.a(flag, obj as b70)
            1 -> BidMachine.l(flag, obj as A)
            else -> {
                val header = obj as Pair<*, *>
                // when filtering is on, names starting with "$" are rejected
                if (flag) {
                    // Example: with the flag set, ("$skip", v) gives false and ("Host", v) gives
                    // true.
                    !(header.first as String).startsWith("$")
                } else {
                    true
                }
            }
        }
    }
}
