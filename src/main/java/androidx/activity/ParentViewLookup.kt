package androidx.activity

import android.view.View

/** Returns the parent of a view when that parent is itself a view. */
internal class ParentViewLookup(private val kind: Int) : ((Any?) -> View?) {
    /**
     * Both kinds behave the same. The result is null when the parent is absent or is not a View.
     */
    override fun invoke(value: Any?): View? = when (kind) {
        0 -> (value as View).parent as? View
        else -> (value as View).parent as? View
    }
    companion object {
        /**
         * Two separate instances with identical behaviour.
         */
        @JvmField val parentFirst: ParentViewLookup = ParentViewLookup(0)
        @JvmField val parentSecond: ParentViewLookup = ParentViewLookup(1)
    }
}
