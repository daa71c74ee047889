/*
 * Settings for one engaged click; the visual config and tracking object may be null.
 */
package io.bidmachine.rendering.model.alrilia

internal class AlriLiaParams(
    val interactionWindowMs: Long,
    val visualConfig: VisualConfig?,
    val creativeProfileInfo: CreativeProfileInfo,
    val alriLiaTrackingObject: AlriLiaTrackingObject?,
    val isReclassifyByAdm: Boolean = false
)
