/*
 * Runs the banner settings mapping as a two-argument suspend function. invoke takes a
 * DispatcherScope and a continuation. create copies service and settings into a fresh instance.
 * invokeSuspend reads the variant from g and hands settings to the matching GDPR, CCPA or TCF
 * mapper. Only kind 0 is treated apart: it gives TV output through mapTV, and every other kind
 * behaves like 1 and uses map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package banner.settings

import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.LegacyExtendedSettings
import com.usercentrics.sdk.models.settings.PredefinedUIViewSettings
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import com.usercentrics.sdk.v2.banner.service.BannerViewDataServiceImpl
import diagnostics.Logger2
import errors.WhenErrors
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Maps the banner settings for the service's variant: kind 0 builds the TV layout,
 * any other kind the regular one.
 */
class BannerSettingsLambda(
    @JvmField val service: BannerViewDataServiceImpl,
    @JvmField val settings: LegacyExtendedSettings,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Any kind other than 0 is stored as 1, so kind 7 gives a copy with kind 1. value is ignored,
     * and completion becomes the continuation the copy resumes when it finishes.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                return BannerSettingsLambda(service, settings, completion as Continuation<Any?>, 0) as Continuation<Unit>
            }
            else -> {
                return BannerSettingsLambda(service, settings, completion as Continuation<Any?>, 1) as Continuation<Unit>
            }
        }
    }

    /**
     * Both branches are identical, and each run works on a fresh copy, so this instance's fields
     * are never reused. The receiver is only type-checked: a non-DispatcherScope fails the cast
     * before any mapping, and create ignores it.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val scope = receiver as DispatcherScope
        val continuation = completion as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as BannerSettingsLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as BannerSettingsLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // A failed result is rethrown here, before g or any mapper is touched.
                result.throwOnFailure()
                val service = this.service
                val variant: UsercentricsVariant = service.g
                val settings = this.settings
                when (variant.ordinal) {
                    0 -> return service.getGDPRMapper(settings).mapTV()
                    // Only the TCF mapper also needs getTCFData from d, and that call runs again
                    // on every run.
                    2 -> return service.getTCFMapper(settings, service.d.getTCFData()).mapTV()
                    // On the TV path ordinal 1 only logs a warning and then reaches return null,
                    // so kind 0 callers must accept null for that variant.
                    1 -> Logger2.warn("CCPA is not supported for TV")
                    else -> WhenErrors.noWhenBranchMatched()
                }
                return null
            }
            else -> {
                result.throwOnFailure()
                val service = this.service
                val variant: UsercentricsVariant = service.g
                val settings = this.settings
                // Unlike the TV path, ordinal 1 maps through the CCPA mapper here. The value is
                // nullable because the fallback branch yields null after
                // WhenErrors.noWhenBranchMatched.
                val viewSettings: PredefinedUIViewSettings? = when (variant.ordinal) {
                    0 -> service.getGDPRMapper(settings).map()
                    1 -> service.getCCPAMapper(settings).map()
                    2 -> service.getTCFMapper(settings, service.d.getTCFData()).map()
                    else -> {
                        WhenErrors.noWhenBranchMatched()
                        null
                    }
                }
                return viewSettings
            }
        }
    }
}
