/*
 * Loads a network descriptor JSON from the asset under bm_networks/ named by the given key, and
 * builds an info object only when name, version, classpath and sdk_version are all non-empty. Each
 * built object is also recorded in a shared map keyed by its name. Open, read and parse failures
 * all yield null instead of being rethrown, and only the open failure is logged.
 */
package io.bidmachine;

import android.content.res.AssetManager;
import android.text.TextUtils;

import io.bidmachine.core.Logger;
import io.bidmachine.core.Utils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Reads a network descriptor from the bm_networks assets and caches it by name.
 */
public abstract class NetworkConfigLoader {
    /**
     * Keyed by descriptor name, not by asset key, so a later load with the same name replaces the
     * earlier entry.
     */
    public static final ConcurrentHashMap configCache = new ConcurrentHashMap<>();

    public static NetworkAssetInfo loadNetworkInfo(AssetManager assetManager, String _classKey) {
        NetworkAssetInfo _info = null;
        try {
            if (!TextUtils.isEmpty(_classKey)) {
                String _jsonSource = null;
                try {
                    _jsonSource = Utils.streamToString(assetManager.open("bm_networks/" + _classKey));
                } catch (Throwable t) {
                    Logger.w(t);
                }
                // A missing or empty asset leaves the source empty, and null is returned.
                if (!TextUtils.isEmpty(_jsonSource)) {
                    JSONObject _object = new JSONObject(_jsonSource);
                    String _name = _object.optString("name");
                    String _version = _object.optString("version");
                    String _classpath = _object.optString("classpath");
                    String _sdkVersion = _object.optString("sdk_version");
                    if (!TextUtils.isEmpty(_name)
                            && !TextUtils.isEmpty(_version)
                            && !TextUtils.isEmpty(_classpath)
                            && !TextUtils.isEmpty(_sdkVersion)) {
                        _info = new NetworkAssetInfo(_name, _version, _classpath, _sdkVersion);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        if (_info != null) {
            configCache.put(_info.name, _info);
        }
        return _info;
    }
}
