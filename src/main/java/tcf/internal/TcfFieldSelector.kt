/*
 * Reads one property from a TCF purpose, vendor, feature, special feature, special purpose or
 * stack, chosen by an integer kind fixed at construction. The companion object holds one named
 * instance for each kind from 0 to 17, so callers pass these shared selectors as plain functions
 * instead of building new ones. Each call casts its argument to the type its kind expects.
 */
package tcf.internal

import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Property selectors for TCF purposes, vendors, features, special features, special purposes
 * and stacks. [kind] picks which property is read on each invocation.
 */
class TcfFieldSelector(private val kind: Int) : (Any?) -> Any? {
  /**
   * If the argument's type does not match the kind, the cast throws ClassCastException. For
   * example, vendorId (kind 5) given a TCFPurpose fails at the cast.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> (p1 as TCFPurpose).id
    1 -> (p1 as TCFPurpose).showConsentToggle
    2 -> (p1 as TCFPurpose).showLegitimateInterestToggle
    3 -> (p1 as TCFPurpose).consent
    4 -> (p1 as TCFPurpose).legitimateInterestConsent

    5 -> (p1 as TCFVendor).id
    6 -> (p1 as TCFVendor).showConsentToggle
    7 -> (p1 as TCFVendor).showLegitimateInterestToggle
    8 -> (p1 as TCFVendor).consent
    9 -> (p1 as TCFVendor).legitimateInterestConsent
    // Kind 10 ignores its argument, so alwaysFalse returns false even for null.
    10 -> false

    11 -> (p1 as TCFPurpose).name
    12 -> (p1 as TCFFeature).name
    13 -> (p1 as TCFSpecialFeature).name
    14 -> (p1 as TCFSpecialPurpose).name
    15 -> (p1 as TCFStack).name
    16 -> (p1 as TCFVendor).name
    else -> (p1 as TCFVendor).name
  }

  companion object {
    val purposeId = TcfFieldSelector(0)
    val purposeShowConsentToggle = TcfFieldSelector(1)
    val purposeShowLegitimateInterestToggle = TcfFieldSelector(2)
    val purposeConsent = TcfFieldSelector(3)
    val purposeLegitimateInterestConsent = TcfFieldSelector(4)

    val vendorId = TcfFieldSelector(5)
    val vendorShowConsentToggle = TcfFieldSelector(6)
    val vendorShowLegitimateInterestToggle = TcfFieldSelector(7)
    val vendorConsent = TcfFieldSelector(8)
    val vendorLegitimateInterestConsent = TcfFieldSelector(9)

    val alwaysFalse = TcfFieldSelector(10)

    val purposeName = TcfFieldSelector(11)

    val featureName = TcfFieldSelector(12)

    val specialFeatureName = TcfFieldSelector(13)

    val specialPurposeName = TcfFieldSelector(14)

    val stackName = TcfFieldSelector(15)

    val vendorName = TcfFieldSelector(16)
    /**
     * Kind 17 falls to the else branch, which reads the vendor name exactly like kind 16, as does
     * any kind above 16.
     */
    val defaultVendorName = TcfFieldSelector(17)
  }
}
