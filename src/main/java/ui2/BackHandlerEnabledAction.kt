/*
 * Provides one no-argument action with two behaviours: it either copies a flag into an
 * OnBackPressedCallback's enabled state or requests focus from a FocusRequester.
 */
package ui2

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Lambda

/**
 * Only the two public constructors set kind, and each pairs it with the matching target type, so
 * the casts in invoke agree with how the instance was built.
 */
class BackHandlerEnabledAction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any?,
) : Lambda<Unit>(0), () -> Unit {

    constructor(callback: OnBackPressedCallback, enabled: Boolean) : this(0, enabled, callback)

    constructor(requestFocus: Boolean, requester: FocusRequester) : this(1, requestFocus, requester)

    override fun invoke() {
        // Kind 0 writes flag into isEnabled on every call, while kind 1 requests focus only when
        // flag is true and otherwise does nothing.
        when (kind) {
            0 -> (target as OnBackPressedCallback).isEnabled = flag
            else -> if (flag) {
                (target as FocusRequester).requestFocus()
            }
        }
    }
}
