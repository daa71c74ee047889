package com.garsavan

/**
 * Data class containing both user group and holdout information.
 *
 * @property userGroup The assigned user group
 * @property isForcedHoldout Whether user is in forced holdout (true) or regular flow (false)
 * @property isSuccess Legacy field, defaults to the inverse of [isForcedHoldout]
 */
data class GarsavanSmartFloors(
    val userGroup: GarsavanUserGroup,
    val isForcedHoldout: Boolean = false,
    @Deprecated("Use userGroup and isForcedHoldout instead")
    val isSuccess: Boolean = !isForcedHoldout,
)
