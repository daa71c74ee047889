/* Stand-in for the Usercentrics core SDK's vendor URL of the TCF vendor list, written for this project. */
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable

@Serializable
data class VendorUrl(val langId: String, val privacy: String? = null, val legIntClaim: String? = null)
