/*
 * Makes new ad selection config builders and type-checks objects as AdSelectionManager.
 */
package datasource;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;

public abstract class AdSelectionFactory {
    public static AdSelectionConfig.Builder newBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static void checkManager(Object obj) {
        // The cast throws ClassCastException for any other type; null passes, and the cast result
        // is discarded.
        AdSelectionManager adSelectionManager = (AdSelectionManager) obj;
    }
}
