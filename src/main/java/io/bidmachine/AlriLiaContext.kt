/*
 * Turns an engaged-click report into a protobuf Value holding a Struct. The Struct contains the
 * action, creative profile, profile source and interaction duration, plus the two optional scores
 * when present.
 */
@file:JvmName("AlriLiaTrackingObjectImplKt")

package io.bidmachine

import io.bidmachine.rendering.model.alrilia.AlriLiaReport
import io.bidmachine.utils.putField
import io.bidmachine.utils.toProtoValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value

private const val KEY_ENGAGED_CLICK_CONTEXT = "engaged_click_context"
private const val KEY_ACTION = "action"
private const val KEY_CREATIVE_PROFILE = "creative_profile"
private const val KEY_PROFILE_SOURCE = "profile_source"
private const val KEY_INTERACTION_DURATION_MS = "interaction_duration_ms"
private const val KEY_DIFF_SCORE = "diff_score"
private const val KEY_AMBIENT_DIFF = "ambient_diff"

internal fun AlriLiaReport.toContextValue(): Value? {
    return try {
        val rawContext = Struct.newBuilder()
            .putField(KEY_ACTION, alriLiaAction.value)
            .putField(KEY_CREATIVE_PROFILE, profile.value)
            .putField(KEY_PROFILE_SOURCE, source.value)
            .putField(KEY_INTERACTION_DURATION_MS, interactionDurationMs)
        // A null score leaves its key out of the Struct instead of writing a null. A present score
        // is widened to Double.
        diffScore?.let { score ->
            rawContext.putField(KEY_DIFF_SCORE, score.toDouble())
        }
        ambientDiff?.let { ambient ->
            rawContext.putField(KEY_AMBIENT_DIFF, ambient.toDouble())
        }
        rawContext.toProtoValue()
    } catch (t: Throwable) {
        return null
    }
}
