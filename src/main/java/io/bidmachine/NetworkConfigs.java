/*
 * Builds NetworkConfig objects for ad networks by reflection. createNetworkConfig takes a
 * NetworkAssetInfo from NetworkConfigLoader's cache, or loads network + ".bmnetwork" from the app
 * assets. It then calls the named class's Map constructor with the extras, minus the required
 * keys. createNetworkConfigFromJson builds a config this way from a network JSON object and adds
 * one mediation config per ad unit whose format is known. Errors are logged and give a null result
 * instead of an exception.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NetworkConfigs {

    @Nullable
    public static NetworkConfig createNetworkConfig(@NonNull Context appContext,
                                                    @NonNull String network,
                                                    @Nullable Map extras) {
        // A key that is present but maps to null also falls through to loading from assets.
        NetworkAssetInfo networkConfig = NetworkConfigLoader.configCache.containsKey(network)
                ? (NetworkAssetInfo) NetworkConfigLoader.configCache.get(network)
                : null;
        if (networkConfig == null) {
            try {
                AssetManager assets = appContext.getAssets();
                // Asset read errors are swallowed; if nothing was loaded, the method returns null
                // below.
                if (assets != null) {
                    networkConfig = NetworkConfigLoader.loadNetworkInfo(assets, network + ".bmnetwork");
                }
            } catch (Exception ignored) {
            }
        }
        if (networkConfig == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(networkConfig.classpath);
            // The class must have a public constructor taking a Map. If it does not,
            // getConstructor throws, and the failure is logged and null is returned.
            Constructor<?> constructor = clazz.getConstructor(Map.class);
            // The required keys are removed from the caller's map in place. If the map rejects
            // removal, the catch lets construction go on with the map unchanged.
            if (extras != null) {
                try {
                    for (String value : requiredKeys) {
                        extras.remove(value);
                    }
                } catch (Exception ignored) {
                }
            }
            // A null extras map is passed to the constructor as is.
            return (NetworkConfig) constructor.newInstance(extras);
        } catch (Throwable ignored) {
            Logger.d(new NetworkLogMessage(network, 12));
            Logger.w(ignored);
        }
        return null;
    }

    /**
     * Keys that describe the JSON layout itself. They are stripped from every extras map before it
     * reaches a network config.
     */
    public static final String[] requiredKeys = {"network", "format", "ad_units"};

    @Nullable
    public static NetworkConfig createNetworkConfigFromJson(@Nullable Context appContext,
                                                            @NonNull JSONObject json) {
        // Without a context the assets cannot be read, so nothing is built.
        if (appContext == null) {
            return null;
        }
        String network = null;
        try {
            // network is assigned before any other call so the catch block can log it. If this
            // lookup itself throws, the log gets null.
            network = json.getString("network");
            // The whole network object, ad_units included, becomes the extras; createNetworkConfig
            // strips the required keys.
            Map extras = Utils.toMap(json);
            NetworkConfig networkConfig = createNetworkConfig(appContext, network, extras);
            if (networkConfig == null) {
                return null;
            }
            // A missing "ad_units" array throws here, after the config was built, and the method
            // then returns null.
            JSONArray adUnits = json.getJSONArray("ad_units");
            for (int i = 0; i < adUnits.length(); i++) {
                JSONObject adUnit = adUnits.getJSONObject(i);
                AdFormat adFormat = AdFormat.byRemoteName(adUnit.getString("format"));
                // A unit with an unknown format is logged and skipped while the rest are
                // processed. For example, with two units where only the first format is known,
                // only the first mediation config is added.
                if (adFormat == null) {
                    Logger.d(new NetworkLogMessage(network, 10));
                    continue;
                }
                Map adExtras = Utils.toMap(adUnit);
                if (adExtras != null) {
                    try {
                        for (String value : requiredKeys) {
                            adExtras.remove(value);
                        }
                    } catch (Exception ignored) {
                    }
                }
                networkConfig.withMediationConfig(adFormat, adExtras);
            }
            Logger.d(new ConfigLogMessage(networkConfig, 9));
            return networkConfig;
        } catch (Throwable ignored) {
            Logger.d(new NetworkLogMessage(network, 11));
            Logger.w(ignored);
        }
        return null;
    }

}
