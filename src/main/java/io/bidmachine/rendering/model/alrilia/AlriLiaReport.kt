/*
 * Holds the outcome of one engaged click: the action, creative category and source, optional diff
 * scores and interaction time. toString prints every field as name - value.
 */
package io.bidmachine.rendering.model.alrilia

internal class AlriLiaReport(
    val alriLiaAction: AlriLiaAction,
    val profile: CreativeProfile,
    val source: ProfileSource,
    val diffScore: Double?,
    val ambientDiff: Double?,
    val interactionDurationMs: Long
) {

    override fun toString(): String {
        return "alriLiaAction - $alriLiaAction, profile - $profile, source - $source, diffScore - $diffScore, ambientDiff - $ambientDiff, interactionDurationMs - $interactionDurationMs"
    }
}
