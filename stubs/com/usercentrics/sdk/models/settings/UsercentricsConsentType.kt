/* Stand-in for the Usercentrics core SDK's consent types, written for this project. */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
enum class UsercentricsConsentType { EXPLICIT, IMPLICIT }
