/*
 * Turns each index from 0 to 28, plus a fallback, into one SDK component wired from members of the
 * application. Many arguments are read through application properties or their .value, so each
 * branch relies on those members being usable when invoke runs. Some components are split into
 * chains across several indices, such as the location cache, repository and service, and each step
 * reads the earlier one through an application member. The class keeps no result, so each invoke
 * repeats the construction or call for its index.
 */
package app.factory

import com.usercentrics.sdk.acm.api.AdditionalConsentModeApiImpl
import com.usercentrics.sdk.acm.repository.AdditionalConsentModeRemoteRepositoryImpl
import com.usercentrics.sdk.acm.service.AdditionalConsentModeServiceImpl
import com.usercentrics.sdk.core.application.MainApplication
import com.usercentrics.sdk.v2.analytics.api.AnalyticsApi
import com.usercentrics.sdk.v2.analytics.facade.AnalyticsFacade
import com.usercentrics.sdk.v2.async.dispatcher.Dispatcher
import com.usercentrics.sdk.services.api.BillingApiImpl
import com.usercentrics.sdk.services.billing.BillingServiceImpl
import com.usercentrics.sdk.lifecycle.BillingSessionLifecycleCallback
import com.usercentrics.sdk.services.ccpa.Ccpa
import com.usercentrics.sdk.v2.consent.api.GetConsentsApiImpl
import com.usercentrics.sdk.v2.consent.api.SaveConsentsApiImpl
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl
import com.usercentrics.sdk.v2.cookie.api.CookieInformationApi
import com.usercentrics.sdk.v2.cookie.repository.CookieInformationRepository
import com.usercentrics.sdk.v2.cookie.service.CookieInformationService
import com.usercentrics.sdk.services.dataFacade.DataFacade
import com.usercentrics.sdk.v2.etag.cache.EtagCacheStorage
import com.usercentrics.sdk.services.gpp.Gpp
import com.usercentrics.sdk.services.gpp.GppInitializer
import com.usercentrics.sdk.domain.api.http.HttpRequestsImpl
import com.usercentrics.sdk.services.initialValues.InitialValuesStrategyImpl
import com.usercentrics.sdk.services.initialValues.variants.CCPAStrategyImpl
import com.usercentrics.sdk.services.initialValues.variants.GDPRStrategyImpl
import com.usercentrics.sdk.services.initialValues.variants.TCFStrategyImpl
import com.usercentrics.sdk.v2.language.api.LanguageApi
import com.usercentrics.sdk.v2.language.facade.LanguageFacade
import com.usercentrics.sdk.v2.language.repository.LanguageRepository
import com.usercentrics.sdk.v2.language.service.LanguageService
import com.usercentrics.sdk.lifecycle.LifecycleListenerProvider
import com.usercentrics.sdk.v2.location.cache.LocationCache
import com.usercentrics.sdk.v2.location.repository.LocationRepository
import com.usercentrics.sdk.v2.location.service.LocationService
import com.usercentrics.sdk.EmptyUsercentricsDomains
import com.usercentrics.sdk.services.api.MainNetworkResolver
import com.usercentrics.sdk.ui.PredefinedUIMediatorImpl
import com.usercentrics.sdk.v2.ruleset.api.RuleSetApi
import com.usercentrics.sdk.v2.ruleset.repository.RuleSetRepository
import com.usercentrics.sdk.v2.ruleset.service.RuleSetService
import com.usercentrics.sdk.services.settings.SettingsMapper
import com.usercentrics.sdk.services.settings.SettingsServicesMapper
import com.usercentrics.sdk.v2.settings.facade.SettingsFacade
import com.usercentrics.sdk.services.settings.SettingsLegacy
import com.usercentrics.sdk.core.settings.SettingsOrchestratorImpl

import kotlin.jvm.internal.Lambda

/** Builds the SDK dependency selected by [index] from the parts held by [application]. */
class ServiceProviderFunction(
    @JvmField val application: MainApplication,
    @JvmField val index: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // No index is rejected; values above 28 and negative values all reach the else branch and
        // build a SettingsOrchestratorImpl.
        return when (index) {
            // Three layers are built inside out: the API over HTTP and the network resolver, a
            // remote repository adding JSON parsing, logging, etag cache and network strategy,
            // then the service adding storage.
            0 -> AdditionalConsentModeServiceImpl(AdditionalConsentModeRemoteRepositoryImpl(AdditionalConsentModeApiImpl(application.httpInstance, application.networkResolver.value), application.jsonParserInstance, application.logger, application.etagCacheStorage.value, application.networkStrategy.value), application.storageInstance.value, application.logger)
            // The appID is taken from a provide() call made during construction, so the API keeps
            // the value current at invoke time.
            1 -> AnalyticsFacade(AnalyticsApi(application.networkResolver.value, application.httpInstance, application.userAgentProvider.provide().appID), application.settingsService, application.dispatcher, application.logger)
            2 -> BillingApiImpl(application.httpInstance, application.networkResolver.value, application.userAgentProvider.provide().appID)
            3 -> BillingServiceImpl(application.dispatcher, application.storageInstance.value, application.billingApi, application.logger)
            // This reads billingService.value and settingsOrchestrator.value, so both must be
            // obtainable whenever this index is invoked.
            4 -> BillingSessionLifecycleCallback(application.billingService.value, application.settingsOrchestrator.value)
            5 -> Ccpa(application.storageInstance.value, application.logger)
            6 -> {
                // The get and save APIs share HTTP, resolver and parser; get also takes the
                // settings orchestrator, while save takes the whole userAgentProvider instead of
                // one appID.
                val getConsentsApi = GetConsentsApiImpl(application.httpInstance, application.networkResolver.value, application.jsonParserInstance, application.settingsOrchestrator.value)
                val saveConsentsApi = SaveConsentsApiImpl(application.httpInstance, application.networkResolver.value, application.jsonParserInstance, application.userAgentProvider)
                ConsentsServiceImpl(application.dispatcher, application.logger, getConsentsApi, saveConsentsApi, application.storageInstance.value, application.settingsService, application.settingsInstance.value)
            }
            7 -> {
                val cookieInformationRepository = CookieInformationRepository(CookieInformationApi(application.httpInstance), application.jsonParserInstance)
                CookieInformationService(application.dispatcher, application.tcfService, cookieInformationRepository, application.settingsInstance.value)
            }
            // Indices 8 and 10 both come from storageProvider: 8 asks for a custom store named
            // "usercentrics", and 10 asks for the default one.
            8 -> application.storageProvider.provideCustom("usercentrics")
            9 -> DataFacade(application.consentsService.value, application.settingsInstance.value, application.settingsService, application.storageInstance.value, application.tcfInstance.value, application.gppInstance.value, application.additionalConsentModeService.value, application.logger)
            10 -> application.storageProvider.provideDefault()
            11 -> Dispatcher(application.mainDispatcher, application.defaultDispatcher)
            12 -> EtagCacheStorage(application.fileStorage.value, application.dispatcher)
            // The held GPP value is cast to Gpp, so a ClassCastException is thrown if it holds
            // another type.
            13 -> GppInitializer(application.gppInstance.value as Gpp, application.locationService.value, application.logger)
            // The third constructor argument is passed explicitly as null.
            14 -> Gpp(application.logger, application.storageInstance.value, null)
            15 -> HttpRequestsImpl(application.httpClient.value, application.userAgentProvider, application.dispatcher)
            // Each of the three variant strategies gets the logger and storage, and only the CCPA
            // one also takes ccpaInstance; all three are then passed with the shared services into
            // InitialValuesStrategyImpl.
            16 -> {
                val ccpaStrategy = CCPAStrategyImpl(application.logger, application.storageInstance.value, application.ccpaInstance.value)
                val tcfStrategy = TCFStrategyImpl(application.logger, application.storageInstance.value)
                val gdprStrategy = GDPRStrategyImpl(application.logger, application.storageInstance.value)
                InitialValuesStrategyImpl(application.dataFacadeInstance, application.storageInstance.value, application.settingsInstance.value, application.locationService.value, application.tcfInstance.value, ccpaStrategy, tcfStrategy, gdprStrategy, application.settingsOrchestrator.value, application.additionalConsentModeService.value, application.logger)
            }
            17 -> LanguageFacade(application.languageService)
            // This follows the same API, repository and service layering as index 0, with a
            // LanguageApi as the innermost layer.
            18 -> LanguageService(LanguageRepository(LanguageApi(application.httpInstance, application.networkResolver.value), application.jsonParserInstance, application.logger, application.etagCacheStorage.value, application.networkStrategy.value), application.storageInstance.value, application.logger)
            // A new LifecycleListenerProvider is created on each call, and its provide result for
            // the billing session callback is returned.
            19 -> LifecycleListenerProvider().provide(application.billingSessionLifecycleCallback)
            // The location chain runs over three indices: 20 puts the cache on
            // customKeyValueStorage, 21 wraps application.locationCache in a repository, and 22
            // wraps application.locationRepository in the service.
            20 -> LocationCache(application.customKeyValueStorage.value)
            21 -> LocationRepository(application.locationCache, application.jsonParserInstance)
            22 -> LocationService(application.locationRepository)
            // The level is read from a.loggerLevel at invoke time and passed to the application's
            // own buildLogger.
            23 -> application.buildLogger(application.a.loggerLevel)
            // When a.domains is null, a new EmptyUsercentricsDomains is passed instead.
            24 -> MainNetworkResolver(application.c, application.a.domains ?: EmptyUsercentricsDomains())
            25 -> PredefinedUIMediatorImpl(application.classLocator.value, application.customKeyValueStorage.value)
            26 -> RuleSetService(RuleSetRepository(RuleSetApi(application.logger, application.networkResolver.value, application.httpInstance), application.jsonParserInstance, application.logger, application.etagCacheStorage.value, application.networkStrategy.value), application.locationService.value)
            27 -> {
                // generatorIds.value is read twice, once for the services mapper and once for the
                // settings mapper.
                val servicesMapper = SettingsServicesMapper(application.generatorIds.value)
                val settingsMapper = SettingsMapper(application.logger, servicesMapper, application.generatorIds.value, application.a.bannerCustomization)
                SettingsFacade(application.settingsService, application.translationService, settingsMapper, application.cacheBypassProvider)
            }
            // The legacy settings object wraps the facade exposed by the application together with
            // the generator ids.
            28 -> SettingsLegacy(application.settingsFacade, application.generatorIds.value)
            else -> SettingsOrchestratorImpl(application)
        }
    }
}
