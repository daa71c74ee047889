package com.garsavan.ads

/**
 * extraInformation defaults to an empty map when the caller passes none.
 */
data class GarsavanMediationInfo(
    val mediationType: GarsavanMediationType,
    val key: String,
    val extraInformation: Map<String, String> = emptyMap(),
) {
    /** [mediatorName] is the name that ad events carry for the mediation. */
    enum class GarsavanMediationType(val mediatorName: String) {
        MAX("MAX"),
        LevelPlay("LevelPlay"),
    }
}
