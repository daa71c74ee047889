/*
 * Constructs one of several SDK objects chosen by the index given at construction: the settings,
 * TCF or translation service, a TCF object, a timeout value, or the predefined UI application.
 * Each network-backed service is assembled as a service over repositories over APIs. Every
 * repository shares the application's JSON parser, logger, ETag cache storage and network
 * strategy. The result is typed Any, so the caller must cast it to the type its index yields. For
 * every index but 3, each invoke builds new objects.
 */
package app.factory

import com.usercentrics.sdk.core.application.MainApplication
import com.usercentrics.sdk.predefinedUI.PredefinedUIApplication
import com.usercentrics.sdk.services.tcf.TCF
import com.usercentrics.sdk.v2.async.dispatcher.MainSemaphore
import com.usercentrics.sdk.v2.settings.api.AggregatorApi
import com.usercentrics.sdk.v2.settings.api.SettingsApi
import com.usercentrics.sdk.v2.settings.repository.AggregatorRepository
import com.usercentrics.sdk.v2.settings.repository.SettingsRepository
import com.usercentrics.sdk.v2.settings.service.SettingsService
import com.usercentrics.sdk.v2.tcf.api.TCFDeclarationsApi
import com.usercentrics.sdk.v2.tcf.api.TCFVendorListApi
import com.usercentrics.sdk.v2.tcf.facade.TCFFacadeImpl
import com.usercentrics.sdk.v2.tcf.repository.TCFDeclarationsRepository
import com.usercentrics.sdk.v2.tcf.repository.TCFVendorListRepository
import com.usercentrics.sdk.v2.tcf.service.TCFService
import com.usercentrics.sdk.v2.translation.api.TranslationApi
import com.usercentrics.sdk.v2.translation.repository.TranslationRepository
import com.usercentrics.sdk.v2.translation.service.TranslationService

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Builds one of the application's services, selected by index.
internal class ServiceFactory(private val application: MainApplication, private val index: Int) : Lambda<Any>(0), Function0<Any> {
    /**
     * Indices 0 to 4 select specific objects. Every other value, negative ones included, falls to
     * the else branch and builds a PredefinedUIApplication from the cookie information service,
     * the logger and the logger level.
     */
    override fun invoke() = when (index) {
        // Settings come from two repositories, one over the settings API and one over the
        // aggregator API, plus the application's cache bypass provider. Both APIs use the shared
        // HTTP instance and network resolver.
        0 -> SettingsService(
            SettingsRepository(
                SettingsApi(
                    application.httpInstance,
                    application.networkResolver.value
                ),
                application.jsonParserInstance,
                application.logger,
                application.etagCacheStorage.value,
                application.networkStrategy.value
            ),
            AggregatorRepository(
                AggregatorApi(
                    application.logger,
                    application.networkResolver.value,
                    application.httpInstance
                ),
                application.jsonParserInstance,
                application.logger,
                application.etagCacheStorage.value,
                application.networkStrategy.value
            ),
            application.cacheBypassProvider
        )
        // TCF reads application.settingsService and application.tcfService. It also gets a new
        // MainSemaphore on each call, so separate TCF instances built here do not share that
        // semaphore.
        1 -> TCF(
            application.logger,
            application.settingsService,
            application.storageInstance.value,
            application.consentsService.value,
            application.locationService.value,
            application.additionalConsentModeService.value,
            TCFFacadeImpl(application.tcfService),
            application.dispatcher,
            MainSemaphore(),
            application.settingsOrchestrator.value
        )
        // The vendor list and the declarations are fetched through separate repositories that have
        // identical caching and strategy dependencies.
        2 -> TCFService(
            TCFVendorListRepository(
                TCFVendorListApi(
                    application.httpInstance,
                    application.networkResolver.value
                ),
                application.jsonParserInstance,
                application.logger,
                application.etagCacheStorage.value,
                application.networkStrategy.value
            ),
            TCFDeclarationsRepository(
                TCFDeclarationsApi(
                    application.httpInstance,
                    application.networkResolver.value
                ),
                application.jsonParserInstance,
                application.logger,
                application.etagCacheStorage.value,
                application.networkStrategy.value
            )
        )
        // Returns a value read from application.a rather than a newly built object.
        3 -> application.a.timeoutMillis
        // Translations use a single repository, wired like the other repositories.
        4 -> TranslationService(
            TranslationRepository(
                TranslationApi(
                    application.httpInstance,
                    application.networkResolver.value
                ),
                application.jsonParserInstance,
                application.logger,
                application.etagCacheStorage.value,
                application.networkStrategy.value
            )
        )
        else -> PredefinedUIApplication(
            application.cookieInformationService,
            application.logger,
            application.a.loggerLevel
        )
    }
}
