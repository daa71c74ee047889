/*
 * Gives a bid's ad a creative profile. A user-interactive attribute wins. Otherwise display markup
 * that is not native gets classified. Every other case gets the default profile.
 */
package io.bidmachine.models

import com.explorestack.protobuf.adcom.Ad
import com.explorestack.protobuf.adcom.CreativeAttribute
import io.bidmachine.rendering.model.alrilia.CreativeProfile
import io.bidmachine.rendering.model.alrilia.CreativeProfileInfo
import io.bidmachine.rendering.model.alrilia.ProfileSource
import io.bidmachine.rendering.utils.CreativeProfileClassifier

fun Ad.classifyCreativeProfile(): CreativeProfileInfo {
    return when {
        // This check runs first, so an interactive ad is PLAYABLE even when it also has display
        // markup.
        attrList.contains(CreativeAttribute.CREATIVE_ATTRIBUTE_USER_INTERACTIVE) -> {
            CreativeProfileInfo(
                CreativeProfile.PLAYABLE,
                ProfileSource.BID_ATTR_13
            )
        }

        // Native display ads skip markup classification.
        hasDisplay() && !display.hasNative() -> {
            CreativeProfileClassifier.classifyByMarkup(display.adm)
        }

        else -> CreativeProfileInfo.DEFAULT_CREATIVE_PROFILE_INFO
    }
}
