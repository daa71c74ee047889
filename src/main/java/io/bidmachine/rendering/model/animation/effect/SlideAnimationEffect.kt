/*
 * Slides a view in or out along one axis, offsetting its translation from the values saved by
 * onSaveViewState. prepareView moves an entering view off to one side. buildAnimator gives only an
 * end value, so the animation starts from wherever prepareView left the view. A show ends at the
 * saved translation, and a hide ends past the opposite edge. onAnimationEnd restores the saved
 * translation. With base Screen, offsets reach the window or ad view edge instead of the view's
 * own size.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.ObjectAnimator
import android.view.View

import io.bidmachine.rendering.utils.findAdView
import io.bidmachine.util.getLocationInWindow

class SlideAnimationEffect(
    private val direction: AnimationDirection,
    private val base: AnimationBase,
) : AnimationEffect {

    /**
     * Resting translation. Every start and end offset is added to it, so the saved position is the
     * slide's home.
     */
    private var translationX: Float = 0f
    private var translationY: Float = 0f

    override fun isApplicableWithLayers(): Boolean = true

    override fun isLayoutSensitive(): Boolean = true

    override fun onSaveViewState(view: View) {
        translationX = view.translationX
        translationY = view.translationY
    }

    // Moves the view to the side it will slide in from
    override fun prepareView(view: View, toVisible: Boolean) {
        when (direction) {
            AnimationDirection.Left -> {
                // Left enters from the right. With base Screen and an ad view 1080 wide, a view
                // whose window left is 200 shifts by 880, to the ad view's right edge. If
                // findAdView returns null, it shifts by its own width. Hiding adds no offset.
                view.translationX = translationX + if (toVisible) {
                    val screenView = if (base == AnimationBase.Screen) view.findAdView() else null
                    if (screenView != null) {
                        screenView.width - view.getLocationInWindow().left
                    } else {
                        view.width
                    }
                } else 0
            }

            AnimationDirection.Right -> {
                view.translationX = translationX + if (toVisible) {
                    // Right enters from the left. With base Screen, a 300-wide view at window left
                    // 200 shifts by -500, so its right edge meets the window's left. No ad view
                    // lookup is needed here.
                    if (base == AnimationBase.Screen) {
                        -view.width - view.getLocationInWindow().left
                    } else {
                        -view.width
                    }
                } else 0
            }

            AnimationDirection.Up -> {
                // Up mirrors Left on the Y axis. The view starts below, by the ad view height
                // minus its window top, or by its own height.
                view.translationY = translationY + if (toVisible) {
                    val screenView = if (base == AnimationBase.Screen) view.findAdView() else null
                    if (screenView != null) {
                        screenView.height - view.getLocationInWindow().top
                    } else {
                        view.height
                    }
                } else 0
            }

            AnimationDirection.Down -> {
                // Down mirrors Right on the Y axis. The view starts above, by its height plus its
                // window top when the base is Screen.
                view.translationY = translationY + if (toVisible) {
                    if (base == AnimationBase.Screen) {
                        -view.height - view.getLocationInWindow().top
                    } else {
                        -view.height
                    }
                } else 0
            }
        }
    }

    override fun buildAnimator(view: View, toVisible: Boolean): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            view,
            when (direction) {
                AnimationDirection.Left -> View.TRANSLATION_X
                AnimationDirection.Right -> View.TRANSLATION_X
                AnimationDirection.Up -> View.TRANSLATION_Y
                AnimationDirection.Down -> View.TRANSLATION_Y
            },
            when (direction) {
                // Hiding with Left ends off the left side, using the same offset that Right uses
                // to enter.
                AnimationDirection.Left -> translationX + if (toVisible) 0 else {
                    if (base == AnimationBase.Screen) {
                        -view.width - view.getLocationInWindow().left
                    } else {
                        -view.width
                    }
                }

                AnimationDirection.Right -> translationX + if (toVisible) 0 else {
                    // Hiding with Right ends past the ad view's right edge, or one view width to
                    // the right.
                    val screenView = if (base == AnimationBase.Screen) view.findAdView() else null
                    if (screenView != null) {
                        screenView.width - view.getLocationInWindow().left
                    } else {
                        view.width
                    }
                }

                // Hiding with Up ends above, by the height plus the window top for base Screen.
                AnimationDirection.Up -> translationY + if (toVisible) 0 else {
                    if (base == AnimationBase.Screen) {
                        -view.height - view.getLocationInWindow().top
                    } else {
                        -view.height
                    }
                }

                AnimationDirection.Down -> translationY + if (toVisible) 0 else {
                    // Hiding with Down ends past the ad view's bottom, or one view height down.
                    val screenView = if (base == AnimationBase.Screen) view.findAdView() else null
                    if (screenView != null) {
                        screenView.height - view.getLocationInWindow().top
                    } else {
                        view.height
                    }
                }

            },
        )
    }

    override fun onAnimationEnd(view: View) {
        // Restores only the axis this direction animated, so a hidden view returns to its resting
        // spot.
        when (direction) {
            AnimationDirection.Left,
            AnimationDirection.Right -> {
                view.translationX = translationX
            }

            AnimationDirection.Up,
            AnimationDirection.Down -> {
                view.translationY = translationY
            }
        }
    }
}
