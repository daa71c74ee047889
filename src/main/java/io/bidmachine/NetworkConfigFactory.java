/*
 * Builds a NetworkConfig from a JSON network entry. parseNetworkConfig reads the "network" name,
 * turns the remaining top-level fields into constructor parameters and then attaches per-format
 * parameters from "ad_units". createNetworkConfig resolves the network's asset description, from
 * the loader's cache or an asset file, and creates the config class it names by reflection. Either
 * method returns null instead of throwing, and logs the failure.
 */
package io.bidmachine;

import android.content.Context;
import android.content.res.AssetManager;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NetworkConfigFactory {

    /**
     * These keys route the entry and are stripped from parameter maps, so they never reach a
     * network config or a format config.
     */
    public static final String[] reservedKeys = {
            "network",
            "format",
            "ad_units"
    };

    public static NetworkConfig createNetworkConfig(Context context, String sspName, Map configParams) {
        ConcurrentHashMap loadedNetworks = NetworkConfigLoader.configCache;
        NetworkAssetInfo bmNetworkInfo;
        // Cached descriptions win; the asset file is read only for names the loader has not
        // stored.
        if (loadedNetworks.containsKey(sspName)) {
            bmNetworkInfo = (NetworkAssetInfo) loadedNetworks.get(sspName);
        } else {
            // Not loaded yet: read the network description from the app assets
            try {
                AssetManager assets = context.getAssets();
                if (assets != null) {
                    // The asset file is the name plus ".bmnetwork", so "foo" is read from
                    // "foo.bmnetwork"; any read failure counts as an unknown network.
                    bmNetworkInfo = NetworkConfigLoader.loadNetworkInfo(assets, sspName + ".bmnetwork");
                } else {
                    bmNetworkInfo = null;
                }
            } catch (Exception e) {
                bmNetworkInfo = null;
            }
        }
        if (bmNetworkInfo == null) {
            return null;
        }
        try {
            Class<?> networkConfigClass = Class.forName(bmNetworkInfo.classpath);
            // The config class must have a public constructor that takes a single Map; otherwise
            // the throwable is logged and null is returned.
            Constructor<?> constructor = networkConfigClass.getConstructor(Map.class);
            // Removing keys changes the caller's map, not a copy; any exception during removal is
            // ignored, so the constructor then receives the map with those keys.
            if (configParams != null) {
                try {
                    for (String reservedKey : reservedKeys) {
                        configParams.remove(reservedKey);
                    }
                } catch (Exception ignore) {
                }
            }
            return (NetworkConfig) constructor.newInstance(configParams);
        } catch (Throwable t) {
            Logger.d(new NetworkLogMessage(sspName, 12));
            Logger.w(t);
        }
        return null;
    }

    public static NetworkConfig parseNetworkConfig(Context context, JSONObject jsonObject) {
        String sspName = null;
        try {
            if (context == null) {
                return null;
            }
            // A missing "network" throws, and the catch below logs with a null name.
            sspName = jsonObject.getString("network");
            Map<String, String> map = Utils.toMap(jsonObject);
            NetworkConfig networkRequestParams = createNetworkConfig(context, sspName, map);
            if (networkRequestParams == null) {
                return null;
            }
            // A missing "ad_units" array throws and discards the config that was already built, so
            // the method returns null.
            JSONArray jsonArray = jsonObject.getJSONArray("ad_units");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject formatObject = jsonArray.getJSONObject(i);
                AdFormat format = AdFormat.byRemoteName(formatObject.getString("format"));
                // An unknown format name skips only that unit; the other units are still applied.
                if (format == null) {
                    Logger.d(new NetworkLogMessage(sspName, 10));
                    continue;
                }
                Map<String, String> formatConfigParams = Utils.toMap(formatObject);
                if (formatConfigParams != null) {
                    try {
                        for (String reservedKey : reservedKeys) {
                            formatConfigParams.remove(reservedKey);
                        }
                    } catch (Exception ignore) {
                    }
                }
                networkRequestParams.withMediationConfig(format, formatConfigParams);
            }
            Logger.d(new ConfigLogMessage(networkRequestParams, 8));
            return networkRequestParams;
        } catch (Throwable t) {
            Logger.d(new NetworkLogMessage(sspName, 11));
            Logger.w(t);
        }
        return null;
    }

}
