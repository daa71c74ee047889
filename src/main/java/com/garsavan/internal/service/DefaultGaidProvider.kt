package com.garsavan.internal.service

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultGaidProvider(context: Context) : GaidProvider {
    /**
     * Keeps the application context, so a passed Activity is not held by this provider.
     */
    internal val appContext = context.applicationContext

    // Reads the advertising ID from Google Play services; null when it cannot be obtained
    override suspend fun getGaid(): String? = withContext(Dispatchers.IO) {
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(appContext).id }.getOrNull()
    }
}
