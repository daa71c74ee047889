/*
 * Builds one of two context-dependent objects when invoked: a mediation facade, or a native user
 * agent provider assembled from the context, the class locator, the UI mediator and the
 * application's member a. The application and context are captured at construction and read only
 * when invoke runs.
 */
package app.factory

import android.content.Context

import com.usercentrics.sdk.BuildKonfig
import com.usercentrics.sdk.core.application.MainApplication
import com.usercentrics.sdk.mediation.facade.MediationFacade
import com.usercentrics.sdk.mediation.service.MediationServiceFactory
import com.usercentrics.sdk.ui.userAgent.NativeUserAgentProvider
import com.usercentrics.sdk.ui.userAgent.UserAgentSDKTypeEvaluatorImpl

import kotlin.jvm.internal.Lambda

/** Builds the mediation facade (index 0) or the native user agent provider (any other index). */
class MediationProviderFunction(
    @JvmField val application: MainApplication,
    @JvmField val context: Context,
    @JvmField val index: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Only index 0 selects the facade; every other value, including negative ones, builds the
        // user agent provider, reading classLocator.value at call time.
        return if (this.index != 0) {
            NativeUserAgentProvider(
                this.context,
                UserAgentSDKTypeEvaluatorImpl(this.application.classLocator.value, BuildKonfig.sdk_version),
                this.application.predefinedUIMediator,
                this.application.a
            )
        } else {
            // The same logger goes to both the service factory and the facade, and build() runs on
            // each invoke, so each call creates a new service.
            MediationFacade(MediationServiceFactory(this.application.logger, this.context).build(), this.application.logger)
        }
    }
}
