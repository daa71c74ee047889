/*
 * Reads the Play services advertising ID using the provider's app context; any thrown error
 * becomes null.
 */
package com.garsavan.internal.service

import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdvertisingIdFetcher(
    private val provider: DefaultGaidProvider,
) {
    operator fun invoke(): String? =
        runCatching {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(provider.appContext)
            // Limited ad tracking yields null, not the ID.
            if (info.isLimitAdTrackingEnabled) null else info.id
        }.getOrNull()
}
