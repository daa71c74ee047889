/*
 * Chooses the distance a slide covers: the view's own size or the screen edges. get maps a string
 * key to a value or null.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.KeyHolder
import io.bidmachine.util.find

enum class AnimationBase(override val key: String) : KeyHolder {
    Self("self"),
    Screen("screen"),
    ;

    companion object {
        @JvmStatic
        operator fun get(key: String?): AnimationBase? = values().find(key)
    }
}
