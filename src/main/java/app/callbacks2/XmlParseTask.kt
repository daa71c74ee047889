/*
 * Deferred call that forwards a parser, a holder and two shared boolean refs to one of two Rn.a
 * overloads.
 */
package app.callbacks2

import com.inmobi.media.Rn
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class XmlParseTask : Function0<Any?> {

    val selector: Int
    val parser: XmlPullParser
    val holder: Rn
    val firstFlag: Ref.BooleanRef
    val secondFlag: Ref.BooleanRef

    /**
     * Argument order picks the overload: putting the holder before the flags sets selector 1, and
     * the matching call in invoke keeps that order.
     */
    constructor(parser: XmlPullParser, holder: Rn, firstFlag: Ref.BooleanRef, secondFlag: Ref.BooleanRef) {
        this.selector = 1
        this.parser = parser
        this.holder = holder
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
    }

    /**
     * Putting the first flag before the holder sets selector 0 and routes invoke to the overload
     * that takes the flag second.
     */
    constructor(parser: XmlPullParser, firstFlag: Ref.BooleanRef, holder: Rn, secondFlag: Ref.BooleanRef) {
        this.selector = 0
        this.parser = parser
        this.firstFlag = firstFlag
        this.holder = holder
        this.secondFlag = secondFlag
    }

    override fun invoke(): Any? = when (selector) {
        0 -> Rn.a(parser, firstFlag, holder, secondFlag)
        else -> Rn.a(parser, holder, firstFlag, secondFlag)
    }

}
