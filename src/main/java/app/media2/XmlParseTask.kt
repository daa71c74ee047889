/*
 * Holds an XML pull parser, a ph0 handler and two boolean refs, and on invoke runs one of two
 * ph0.a overloads. The refs are mutable wrappers, so the routine can leave flag values that the
 * creator reads afterwards.
 */
package app.media2

import com.inmobi.media.ph0

import kotlin.jvm.internal.Ref

import org.xmlpull.v1.XmlPullParser

// The two constructors differ only in argument order, which selects the matching ph0.a overload.
public class XmlParseTask : Function0<Any?> {
    public val kind: Int
    public val parser: XmlPullParser
    public val handler: ph0
    public val firstFlag: Ref.BooleanRef
    public val secondFlag: Ref.BooleanRef

    public constructor(parser: XmlPullParser, handler: ph0, firstFlag: Ref.BooleanRef, secondFlag: Ref.BooleanRef) {
        // Kind is set by which constructor runs, not passed in. Handler-before-flag order gives 0.
        kind = 0
        this.parser = parser
        this.handler = handler
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ph0.a(parser, handler, firstFlag, secondFlag)
            else -> ph0.a(parser, firstFlag, handler, secondFlag)
        }
    }

    public constructor(parser: XmlPullParser, firstFlag: Ref.BooleanRef, handler: ph0, secondFlag: Ref.BooleanRef) {
        // Flag-before-handler order gives kind 1, so invoke calls the overload that takes that
        // same order.
        kind = 1
        this.parser = parser
        this.firstFlag = firstFlag
        this.handler = handler
        this.secondFlag = secondFlag
    }
}
