/*
 * Reads a view's dispatcher-owner tag as an OnBackPressedDispatcherOwner. A missing or foreign tag
 * gives null, and a non-View argument throws.
 */
package androidx.activity

import android.view.View

internal object OnBackPressedDispatcherOwnerLookup : ((Any?) -> androidx.activity.OnBackPressedDispatcherOwner?) {
    override fun invoke(value: Any?): androidx.activity.OnBackPressedDispatcherOwner? =
        (value as View).getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
}
