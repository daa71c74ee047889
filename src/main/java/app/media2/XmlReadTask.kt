/*
 * Runs ph0.b, or ph0.a for any kind other than 0, on the parser, handler and shared flag ref given
 * at construction.
 */
package app.media2

import com.inmobi.media.ph0

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

public class XmlReadTask(
    public val parser: XmlPullParser,
    public val handler: ph0,
    public val flag: Ref.BooleanRef,
    public val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ph0.b(parser, handler, flag)
            else -> ph0.a(parser, handler, flag)
        }
    }
}
