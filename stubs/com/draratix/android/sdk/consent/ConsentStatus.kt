/*
 * Stand-in for the DraraTix ad network SDK's consent values, written for this project from the
 * calls of com.draratix.android.DraraTixMaxAdapter (DraraTixStandIn records the one it is given).
 */
package com.draratix.android.sdk.consent

enum class ConsentStatus {
    CONSENT_GIVEN,
    CONSENT_DECLINED,
    CONSENT_STATUS_UNKNOWN,
}
