/*
 * Carries a GPP string, its applicable section numbers and its sections keyed by string.
 */
package com.usercentrics.sdk.services.gpp

data class GppData(
    val gppString: String,
    val applicableSections: List<Int>,
    val sections: Map<String, Map<String, Any>>
)
