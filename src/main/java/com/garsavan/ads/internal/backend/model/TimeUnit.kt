/*
 * Three serializable time granularities, each encoded by kotlinx serialization under its constant
 * name.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
enum class TimeUnit {
    SECOND,
    MINUTE,
    HOUR,
}
