/* Stand-in for the Usercentrics core SDK's user location, written for this project. */
package com.usercentrics.sdk.v2.location.data

import kotlinx.serialization.Serializable

@Serializable
data class UsercentricsLocation(val countryCode: String, val regionCode: String)
