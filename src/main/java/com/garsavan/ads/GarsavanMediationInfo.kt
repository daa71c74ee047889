package com.garsavan.ads

/**
 * extraInformation defaults to an empty map when the caller passes none.
 */
data class GarsavanMediationInfo(
    val mediationType: GarsavanMediationType,
    val key: String,
    val extraInformation: Map<String, String> = emptyMap(),
) {
    enum class GarsavanMediationType {
        MAX,
    }
}
