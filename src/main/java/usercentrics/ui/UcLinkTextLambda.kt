/*
 * A function object that, each time it is invoked, looks up the link's text view by resource ID
 * and returns it, or null if absent.
 */
package usercentrics.ui

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.links.UCLink
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class UcLinkTextLambda(@JvmField val link: UCLink) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return this.link.findViewById<UCTextView>(R.id.ucLinkText)
    }
}
