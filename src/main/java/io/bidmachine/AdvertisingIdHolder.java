/*
 * Resolves an advertising identifier, preferring data fetched from a provider and otherwise using
 * a random UUID persisted in shared preferences. loadAdvertisingData tries the two registered
 * providers in order, pins the first that returns data, and on later calls asks only that
 * provider. getAdvertisingId reads whatever data loadAdvertisingData last stored, so a provider id
 * is used only after a successful load.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.bidmachine.core.Logger;
import io.bidmachine.util.SharedPreferenceUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public abstract class AdvertisingIdHolder {

    /**
     * Generated once per process when the class loads; it is used only when no id has been saved
     * in preferences yet.
     */
    public static final String fallbackUuid = UUID.randomUUID().toString();
    public static final ArrayList advertisingProviders = new ArrayList(2);
    public static AdvertisingDataManager$AdvertisingData advertisingData;
    public static AdvertisingDataProvider advertisingProvider;
    public static String cachedId;

    static {
        AdvertisingIdHolder.advertisingProviders.add(new GmsAdvertisingDataProvider());
        AdvertisingIdHolder.advertisingProviders.add(new ReflectionAdvertisingDataProvider());
    }

    public static String getAdvertisingId(Context context) {
        String result = advertisingData != null ? advertisingData.getId() : null;
        // An empty id or the all-zero id string falls through to the locally kept UUID.
        if (!TextUtils.isEmpty(result) && !"00000000-0000-0000-0000-000000000000".equals(result)) {
            return result;
        }
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        // Mode 0 is Context.MODE_PRIVATE. The first call that finds no saved uuid writes
        // fallbackUuid asynchronously through apply, so later processes reuse the same value.
        SharedPreferences pref = context.getSharedPreferences("ad_core_preferences", 0);
        cachedId = SharedPreferenceUtilsKt.optStringOrNull(pref, "uuid", null);
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = fallbackUuid;
            pref.edit().putString("uuid", cachedId).apply();
        }
        return cachedId;
    }

    public static void loadAdvertisingData(Context context) {
        // Once a provider is pinned, a failure or a disabled provider never leads to trying the
        // others, and the previous advertisingData stays in place when this fetch returns null.
        if (advertisingProvider != null) {
            AdvertisingDataManager$AdvertisingData advertisingData = null;
            if (advertisingProvider.enabled.get()) {
                try {
                    advertisingData = advertisingProvider.fetchAdvertisingData(context);
                } catch (NoClassDefFoundError ncdfe) {
                    // A missing class disables the provider for the rest of the process, while
                    // other errors are only logged, so the next call retries.
                    advertisingProvider.enabled.set(false);
                    Logger.w(ncdfe);
                } catch (Throwable t) {
                    Logger.w(t);
                }
            }
            if (advertisingData != null) {
                AdvertisingIdHolder.advertisingData = advertisingData;
            }
            return;
        }
        Iterator<AdvertisingDataProvider> it =
                AdvertisingIdHolder.advertisingProviders.iterator();
        while (it.hasNext()) {
            AdvertisingDataProvider advertisingProvider = it.next();
            AdvertisingDataManager$AdvertisingData advertisingData = null;
            if (advertisingProvider.enabled.get()) {
                try {
                    advertisingData = advertisingProvider.fetchAdvertisingData(context);
                } catch (NoClassDefFoundError ncdfe) {
                    advertisingProvider.enabled.set(false);
                    Logger.w(ncdfe);
                } catch (Throwable throwable) {
                    Logger.w(throwable);
                }
            }
            // The first provider that returns data is pinned for all later calls.
            if (advertisingData != null) {
                AdvertisingIdHolder.advertisingProvider =
                        advertisingProvider;
                AdvertisingIdHolder.advertisingData = advertisingData;
                return;
            }
        }
    }
}
