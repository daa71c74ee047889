/*
 * Assembles the set of bid-token provider components from services held by the service locator.
 * Factory.create builds twelve InitCoroutine instances, each wrapping one locator service, the app
 * context or a value supplier. It passes them in a fixed-order list to InterstitialLoadCoroutine,
 * which is returned as the set. Every call builds fresh providers but reads the same locator
 * modules, so create depends on the locator being able to supply a context and each module's
 * service when it runs.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import android.app.ActivityManager;
import android.content.Context;

import com.moloco.sdk.internal.ortb.ValueSupplier;
import com.moloco.sdk.internal.services.AppEventService;
import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.NetworkInfoService;
import com.moloco.sdk.internal.services.ViewEventService;
import com.moloco.sdk.publisher.privacy.InternalMolocoPrivacySettingsImpl;

import kotlin.collections.CollectionsKt__CollectionsKt;

import org.jetbrains.annotations.NotNull;

public interface BidTokenProviderSet extends InitCoroutine<EdpAppEventQueue> {

    /**
     * Shared entry point that refers to the same object as Factory.instance, so either name
     * reaches the single factory.
     */
    @NotNull
    public static final Factory Companion = Factory.instance;

    public static final class Factory {
        public static final Factory instance = new Factory();

        /**
         * Looks up the ILRD service through the locator on each call and returns its bucket state;
         * nothing is cached here.
         */
        public static final com.moloco.sdk.internal.ilrd.BucketState getIlrdRecorder() {
            return com.moloco.sdk.service_locator.ServiceLocator.IlrdModule.INSTANCE.getIlrdService().getBucketState();
        }

        @NotNull
        public final BidTokenProviderSet create() {
            SdkInfoProvider sdkInfoProvider = new SdkInfoProvider();
            com.moloco.sdk.service_locator.ServiceLocator serviceLocator = com.moloco.sdk.service_locator.ServiceLocator.INSTANCE;
            Context context = serviceLocator.getContext();
            // The privacy settings object is constructed here from the locator context rather than
            // fetched, and the provider reads it only through the PrivacyInfoSource wrapper.
            InternalMolocoPrivacySettingsImpl privacySettings = new InternalMolocoPrivacySettingsImpl(context);
            PrivacyProvider privacyProvider = new PrivacyProvider(new com.moloco.sdk.internal.services.bidtoken.PrivacyInfoSource(privacySettings));
            ActivityManager activityManager = com.moloco.sdk.service_locator.ServiceLocator.AndroidModule.INSTANCE.getActivityManager();
            ActivityManagerProvider activityManagerProvider = new ActivityManagerProvider(activityManager);
            Context context2 = serviceLocator.getContext();
            AppContextProvider appContextProvider = new AppContextProvider(context2);
            NetworkInfoService networkInfoService = com.moloco.sdk.service_locator.ServiceLocator.NetworkModule.INSTANCE.getNetworkInfoService();
            NetworkInfoProvider networkInfoProvider = new NetworkInfoProvider(networkInfoService);
            AppInfoService appInfoService = com.moloco.sdk.service_locator.ServiceLocator.ServicesModule.INSTANCE.getAppInfoService();
            AppInfoProvider appInfoProvider = new AppInfoProvider(appInfoService);
            DeviceInfoService deviceInfoService = com.moloco.sdk.service_locator.ServiceLocator.AndroidModule.INSTANCE.getDeviceInfoService();
            DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(deviceInfoService);
            // This component takes two services together, the device state service and the device
            // settings service.
            SuspendFunctionReference suspendFunctionReference = new SuspendFunctionReference(com.moloco.sdk.service_locator.ServiceLocator.ServicesModule.INSTANCE.getDeviceStateService(), com.moloco.sdk.service_locator.ServiceLocator.ServicesModule.INSTANCE.getDeviceSettingsService());
            AppEventService appEventService = com.moloco.sdk.service_locator.ServiceLocator.ServicesModule.INSTANCE.getAppEventService();
            AppEventQueue appEventQueue = new AppEventQueue(appEventService);
            ViewEventService viewEventService = com.moloco.sdk.service_locator.ServiceLocator.ServicesModule.INSTANCE.getViewEventService();
            ViewEventCallback viewEventCallback = new ViewEventCallback(viewEventService);
            ValueSupplier monitor = new ValueSupplier(12);
            // The list order is the order in which the components reach InterstitialLoadCoroutine.
            // The last entry gets only the context, with its second and third arguments left null.
            return new InterstitialLoadCoroutine(CollectionsKt__CollectionsKt.listOf(new InitCoroutine[]{sdkInfoProvider, privacyProvider, activityManagerProvider, appContextProvider, networkInfoProvider, appInfoProvider, deviceInfoProvider, suspendFunctionReference, appEventQueue, viewEventCallback, new MonitorProvider(monitor), new DeviceContextProvider(serviceLocator.getContext(), null, null, 6, null)}));
        }
    }
}
