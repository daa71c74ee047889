/*
 * Runnable that passes a shared object reference to one of five handlers picked by kind. Any kind
 * outside 0 to 3 goes to the fallback handler.
 */
package app.media2

import com.inmobi.media.lm_2
import com.inmobi.sdk.InMobiSdk

import kotlin.jvm.internal.Ref

public class DispatchRunnable(public val kind: Int, public val ref: Ref.ObjectRef<*>) : Runnable {

    override fun run() {
        when (kind) {
            0 -> lm_2.a(ref)
            1 -> lm_2.b(ref)
            2 -> lm_2.c(ref)
            3 -> lm_2.d(ref)
            else -> InMobiSdk.a(ref)
        }
    }
}
