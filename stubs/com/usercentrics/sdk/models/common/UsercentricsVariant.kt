/* Stand-in for the Usercentrics core SDK's legal framework variants, written for this project. */
package com.usercentrics.sdk.models.common

import kotlinx.serialization.Serializable

@Serializable
enum class UsercentricsVariant { DEFAULT, CCPA, TCF }
