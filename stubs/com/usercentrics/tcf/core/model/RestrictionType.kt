/* Stand-in for the Usercentrics core SDK's TCF publisher restriction types, written for this project. */
package com.usercentrics.tcf.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class RestrictionType { NOT_ALLOWED, REQUIRE_CONSENT, REQUIRE_LI }
