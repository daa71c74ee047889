/*
 * Reads a view's report_drawn tag as a FullyDrawnReporterOwner, returning null if the tag holds
 * anything else.
 */
package androidx.activity

import android.view.View

internal object FullyDrawnReporterOwnerLookup : ((Any?) -> androidx.activity.FullyDrawnReporterOwner?) {
    override fun invoke(value: Any?): androidx.activity.FullyDrawnReporterOwner? =
        (value as View).getTag(R.id.report_drawn) as? FullyDrawnReporterOwner
}
