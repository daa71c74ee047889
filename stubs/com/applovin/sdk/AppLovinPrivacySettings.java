/*
 * Stand-in for the AppLovin MAX SDK class AppLovinPrivacySettings, written for this project. User
 * consent and do-not-sell are kept in memory. The TCF getters read the IAB TCF v2 values that a CMP
 * writes to the app's default shared preferences (IABTCF_PurposeConsents, IABTCF_VendorConsents,
 * IABTCF_SpecialFeaturesOptIns, IABTCF_AddtlConsent) and return null when no value is stored.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public final class AppLovinPrivacySettings {

    private static volatile Boolean hasUserConsent;
    private static volatile Boolean doNotSell;
    private static volatile Context lastContext;

    private AppLovinPrivacySettings() {
    }

    static void resetValues() {
        hasUserConsent = null;
        doNotSell = null;
        lastContext = null;
    }

    public static void setHasUserConsent(boolean isConsent, Context context) {
        hasUserConsent = isConsent;
        remember(context);
    }

    public static boolean hasUserConsent(Context context) {
        remember(context);
        Boolean value = hasUserConsent;
        return value != null && value;
    }

    public static boolean isUserConsentSet(Context context) {
        remember(context);
        return hasUserConsent != null;
    }

    public static void setDoNotSell(boolean isDoNotSell, Context context) {
        doNotSell = isDoNotSell;
        remember(context);
    }

    public static boolean isDoNotSell(Context context) {
        remember(context);
        Boolean value = doNotSell;
        return value != null && value;
    }

    @Nullable
    public static Boolean getPurposeConsentStatus(int purposeId) {
        return bitAt(tcfString("IABTCF_PurposeConsents"), purposeId);
    }

    @Nullable
    public static Boolean getSpecialFeatureOptInStatus(int specialFeatureId) {
        return bitAt(tcfString("IABTCF_SpecialFeaturesOptIns"), specialFeatureId);
    }

    @Nullable
    public static Boolean getTcfVendorConsentStatus(int vendorId) {
        return bitAt(tcfString("IABTCF_VendorConsents"), vendorId);
    }

    /**
     * Google Additional Consent: "1~id.id..." (v1) or "2~id.id...~dv.id..." (v2). True when atpId is
     * in the consented list, false when the string is stored but lacks it, null when none is stored.
     */
    @Nullable
    public static Boolean getAdditionalConsentStatus(int atpId) {
        String value = tcfString("IABTCF_AddtlConsent");
        if (value == null) {
            return null;
        }
        String[] parts = value.split("~", -1);
        if (parts.length < 2) {
            return null;
        }
        String wanted = Integer.toString(atpId);
        for (String id : parts[1].split("\\.")) {
            if (id.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static void remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            lastContext = app != null ? app : context;
        }
    }

    @Nullable
    private static String tcfString(String key) {
        Context context = lastContext;
        if (context == null) {
            AppLovinSdk sdk = AppLovinSdk.existingInstance();
            context = sdk == null ? null : sdk.applicationContext;
        }
        if (context == null) {
            return null;
        }
        SharedPreferences preferences =
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Object value = preferences.getAll().get(key);
        return value == null ? null : value.toString();
    }

    /** Position id (1-based) of a TCF bit string: '1' is true, anything else or past the end false. */
    @Nullable
    private static Boolean bitAt(@Nullable String bits, int id) {
        if (bits == null || id < 1) {
            return null;
        }
        return id <= bits.length() && bits.charAt(id - 1) == '1';
    }
}
