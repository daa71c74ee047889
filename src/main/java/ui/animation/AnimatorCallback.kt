/*
 * A no-op animator callback that ignores the Animator it receives.
 */
package ui.animation

import android.animation.Animator

internal val AnimatorCallback = { _: Animator -> }
