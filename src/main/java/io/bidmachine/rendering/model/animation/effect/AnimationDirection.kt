/*
 * Directions a slide moves in, keyed by lowercase strings. The name is the way the view travels,
 * so Left enters from the right.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.KeyHolder
import io.bidmachine.util.find

enum class AnimationDirection(override val key: String) : KeyHolder {
    Left("left"),
    Right("right"),
    Up("up"),
    Down("down"),
    ;

    companion object {
        @JvmStatic
        operator fun get(key: String?): AnimationDirection? = values().find(key)
    }
}
