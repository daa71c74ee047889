/*
 * Pairs a creative category with where it came from; the default is a regular creative with no
 * source.
 */
package io.bidmachine.rendering.model.alrilia

internal class CreativeProfileInfo(
    val creativeProfile: CreativeProfile,
    val profileSource: ProfileSource
) {
    companion object {
        val DEFAULT_CREATIVE_PROFILE_INFO = CreativeProfileInfo(
            creativeProfile = CreativeProfile.REGULAR,
            profileSource = ProfileSource.NONE
        )
    }
}
