/*
 * Static helpers that each wrap a single typed framework call: flag-based PackageManager lookups,
 * back-callback registration on OnBackInvokedDispatcher, and a class-checked getParcelableExtra.
 * Lookup methods pass PackageManager.NameNotFoundException to the caller.
 */
package compat;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.n_2;

import app.navigation.BackInvokedHandler;

import com.inmobi.media.Yb;

public abstract class PackageCompat {
    public static void registerDefaultBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, n_2 callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT, the same as the other
        // registration helpers use.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static PackageInfo getAndroidPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        // "android" is the package name of the system framework itself.
        return packageManager.getPackageInfo("android", packageInfoFlags);
    }

    public static PackageManager.ComponentInfoFlags getComponentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(640L);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        // A zero flag set asks for the basic PackageInfo with no optional sections.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback asBackCallback(Object backCallback) {
        // Throws ClassCastException unless the object is an OnBackInvokedCallback; isBackCallback
        // can check this first.
        return (OnBackInvokedCallback) backCallback;
    }

    public static Object getTelemetryControlInfo(Intent intent) {
        // Returns null if the extra is absent or is not of the requested class.
        return intent.getParcelableExtra("lpTelemetryControlInfo", Yb.class);
    }

    public static void checkPackageInfo(PackageManager packageManager, String pkgName, PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        // The result is discarded; only a NameNotFoundException shows that the package is missing.
        packageManager.getPackageInfo(pkgName, packageInfoFlags);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, n_2 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static void registerOwnBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackInvokedHandler handler) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, handler);
    }

    public static boolean isBackCallback(Object backCallback) {
        return backCallback instanceof OnBackInvokedCallback;
    }

    public static PackageInfo getVendingPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("com.android.vending", packageInfoFlags);
    }
}
