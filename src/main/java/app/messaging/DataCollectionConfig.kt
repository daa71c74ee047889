/*
 * Decides whether messaging data collection is enabled. It caches an auto-init setting read from
 * shared preferences or manifest meta-data, and when neither exists it falls back to the app-wide
 * data collection default. isDataCollectionEnabled calls ensureInitialized itself, so cachedValue
 * is loaded lazily on first read. Those methods cast loader to FirebaseMessaging and source to
 * Subscriber, so they suit only instances built with the (FirebaseMessaging, Subscriber)
 * constructor. The other two constructors fill the same untyped fields with ad-loading or
 * animation objects. notifyLoadFailed stands apart as a static helper for reporting ad load
 * failures.
 */
package app.messaging

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import app.ads.AdLoadCallback
import app.compose.ComposeNodeHelper
import com.google.firebase.DataCollectionDefaultChange
import com.google.firebase.events.Subscriber
import com.google.firebase.messaging.FirebaseMessaging
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam.versions.VersionWrapper
import io.bidmachine.utils.BMError
import io.bidmachine.utils.Tag
import java.util.concurrent.atomic.AtomicBoolean

class DataCollectionConfig {
    /**
     * Holds a Subscriber for default-change events in the messaging constructor, and a Tag or a
     * State in the others.
     */
    val source: Any?
    var listener: Any? = null
    /**
     * Holds the auto-init Boolean after ensureInitialized, where null means no explicit setting;
     * other constructors store a VersionWrapper or a list here.
     */
    var cachedValue: Any? = null
    var loader: Any? = null
    var initialized: Boolean = false

    constructor(
        context: Context,
        versionWrapper: VersionWrapper,
        className: String,
        treeSet: HashMap<String, Any?>,
        modifier: String,
        i: Long,
        isChild: Boolean,
    ) {
        source = Tag(ComposeNodeHelper.concat(className, "Network"))
        listener = AtomicBoolean(false)
        cachedValue = versionWrapper
        loader = GAMLoader(context, versionWrapper, className, treeSet, modifier, i)
        // Copies isChild into initialized, so passing true makes ensureInitialized return at once.
        initialized = isChild
    }

    companion object {
        @JvmStatic
        fun notifyLoadFailed(
            callback: AdLoadCallback,
            ad: InternalGAMAd?,
            error: BMError?,
        ) {
            // Exceptions from destroy are swallowed so the failure callback is still reached; a
            // null error is reported as BMError.NoFill.
            try {
                ad?.destroy()
            } catch (ignored: Throwable) {
            }
            callback.listener.onAdLoadFailed(error ?: BMError.NoFill)
        }
    }

    /**
     * Reads the auto-init setting once; when none is set, subscribes to changes of the data
     * collection default.
     */
    @Synchronized
    fun ensureInitialized() {
        // Return if initialized already
        if (initialized) {
            return
        }
        cachedValue = readAutoInitSetting()

        // The subscription is made only when no explicit setting exists, because only then does
        // the getter depend on the app default.
        if (cachedValue == null) {
            val handler = DataCollectionListener(this)
            listener = handler
            (source as Subscriber).subscribe(DataCollectionDefaultChange::class.java, handler)
        }
        // Mark initialized
        initialized = true
    }

    @get:Synchronized
    val isDataCollectionEnabled: Boolean
        /** Computes whether or not data collection should run and returns the result.  */
        get() {
            ensureInitialized()
            // Example: a stored auto_init of false yields false whatever the app default is; with
            // no preference and no meta-data, the FirebaseApp's isDataCollectionDefaultEnabled
            // decides.
            val enabled = cachedValue as Boolean?
            return enabled ?: (loader as FirebaseMessaging).a.isDataCollectionDefaultEnabled()
        }

    /**
     * Returns the auto-init setting from SharedPreferences, else from the manifest meta-data,
     * else null.
     */
    fun readAutoInitSetting(): Boolean? {
        val firebaseApp = (loader as FirebaseMessaging).a
        val applicationContext = firebaseApp.applicationContext

        // Check the local preference and return the value if it exists
        val sharedPreferences =
            applicationContext.getSharedPreferences(
                "com.google.firebase.messaging",
                Context.MODE_PRIVATE,
            )
        // contains is checked first because the default false passed to getBoolean cannot be told
        // apart from a stored false.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }

        // Fall back to the manifest meta-data
        try {
            // A NameNotFoundException for the app's own package is swallowed, which also ends in
            // null.
            val packageManager = applicationContext.packageManager
            if (packageManager != null) {
                val applicationInfo =
                    packageManager.getApplicationInfo(
                        applicationContext.packageName,
                        PackageManager.GET_META_DATA,
                    )
                // Each step is null-checked and the key must be present, so a missing entry
                // returns null rather than getBoolean's default false.
                if (applicationInfo != null && (applicationInfo.metaData != null) && applicationInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        // No manifest value, return null
        return null
    }

    constructor(initialized: Boolean, state: State<*>) {
        this.initialized = initialized
        source = state
        listener = Animatable(0f)
        cachedValue = ArrayList<Any?>()
    }

    /**
     * Leaves initialized false and cachedValue null, so the first isDataCollectionEnabled call
     * performs the settings read.
     */
    constructor(messaging: FirebaseMessaging, subscriber: Subscriber?) {
        loader = messaging
        source = subscriber
    }
}
