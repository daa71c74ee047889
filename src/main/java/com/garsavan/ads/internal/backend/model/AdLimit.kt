/*
 * Serializable limit tied to a TimeUnit, with amount and limit null unless given.
 */
package com.garsavan.ads.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
data class AdLimit(
    val unit: TimeUnit,
    val amount: Int? = null,
    val limit: Int? = null
) {

    override fun toString(): String = "{unit: ${unit}, amount: ${amount}, limit: ${limit}}"
}
