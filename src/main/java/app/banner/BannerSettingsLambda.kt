/*
 * Builds banner view data from the given settings by picking a mapper from the ordinal of impl.g;
 * kind 0 asks each mapper for its TV form, and any other kind for the regular form.
 */
package app.banner

import com.usercentrics.sdk.models.settings.LegacyExtendedSettings
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import com.usercentrics.sdk.v2.banner.service.BannerViewDataServiceImpl
import logging.Logger2
import errors.FailureReporter

class BannerSettingsLambda(
    val impl: BannerViewDataServiceImpl,
    val settings: LegacyExtendedSettings,
    val kind: Int,
) {
    // Variant ordinals: 0 GDPR, 1 CCPA, 2 TCF
    suspend operator fun invoke(scope: DispatcherScope): Any? = when (kind) {
        // On the TV path only the GDPR and TCF cases map; the CCPA case logs a warning and yields
        // null.
        0 -> when (impl.g.ordinal) {
            0 -> impl.getGDPRMapper(settings).mapTV()
            1 -> {
                Logger2.w("CCPA is not supported for TV")
                null
            }
            // The TCF mapper also needs the data returned by impl.d's getTCFData before it can
            // map.
            2 -> impl.getTCFMapper(settings, impl.d.getTCFData()).mapTV()
            else -> {
                // An ordinal outside 0 to 2 reports a failure and yields null rather than
                // throwing, on both paths.
                FailureReporter.report()
                null
            }
        }
        else -> when (impl.g.ordinal) {
            0 -> impl.getGDPRMapper(settings).map()
            1 -> impl.getCCPAMapper(settings).map()
            2 -> impl.getTCFMapper(settings, impl.d.getTCFData()).map()
            else -> {
                FailureReporter.report()
                null
            }
        }
    }
}
