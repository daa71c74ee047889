/*
 * Deferred call over an XmlPullParser, a holder and a shared flag. It runs Rn.b for selector 0 and
 * Rn.a for any other selector, with the same arguments.
 */
package app.callbacks2

import com.inmobi.media.Rn
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class XmlFlagTask(val parser: XmlPullParser, val holder: Rn, val flag: Ref.BooleanRef, val selector: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (selector) {
        0 -> Rn.b(parser, holder, flag)
        else -> Rn.a(parser, holder, flag)
    }

}
