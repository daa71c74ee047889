/*
 * Runs one of five pieces of SDK work as a restartable coroutine body, with the branch picked by
 * the mode given at construction. Callers start it through invoke. invoke uses create to make a
 * fresh copy that carries the same captured values and the new completion, then runs that copy's
 * invokeSuspend from the start with a successful Unit. Each branch first rethrows any failure it
 * was resumed with. It then casts the generic owner and argument slots to the types its mode needs
 * and finishes without suspending again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import app.coroutines.MultiActionLambda
import com.usercentrics.sdk.AssertionsKt
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.domain.api.http.HttpRequestsImpl
import com.usercentrics.sdk.errors.NotReadyException
import com.usercentrics.sdk.errors.RestoreUserSessionDisabledException
import com.usercentrics.sdk.errors.RestoreUserSessionNotSupportedException
import com.usercentrics.sdk.mediation.data.ConsentMediationPayload
import com.usercentrics.sdk.mediation.data.TCFConsentPayload
import com.usercentrics.sdk.mediation.facade.IMediationFacade
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.services.initialValues.InitialValuesStrategy
import com.usercentrics.sdk.v2.analytics.data.CacheBuster
import com.usercentrics.sdk.v2.analytics.facade.AnalyticsFacade
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import io.bidmachine.rendering.internal.event.b_2
import io.bidmachine.rendering.model.EventParams
import io.bidmachine.rendering.model.EventType
import io.bidmachine.util.UtilsKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending task whose work is chosen by [mode]; the meaning of [owner],
 * [first], [second] and [third] depends on that mode.
 */
class ConsentTask(
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    completion: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * Secondary form used for mode 2. It stores results in first, the event type in second and the
     * extra value in third, so arguments (o, t, v, r) land as first=r, second=t, third=v.
     */
    constructor(
        owner: b_2,
        eventType: EventType,
        value: Any?,
        results: List<*>,
        completion: Continuation<Any?>?,
    ) : this(owner, results, eventType, value, completion, 2)

    /**
     * Mode 2 goes back through the secondary constructor, so its casts undo that constructor's
     * reordering and the copy ends up with the same slots. Every other mode copies the slots
     * unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0 -> ConsentTask(owner, first, second, third, completion as Continuation<Any?>, 0)
        1 -> ConsentTask(owner, first, second, third, completion as Continuation<Any?>, 1)
        2 -> ConsentTask(
            owner as b_2,
            second as EventType,
            third,
            first as List<*>,
            completion as Continuation<Any?>,
        )
        3 -> ConsentTask(owner, first, second, third, completion as Continuation<Any?>, 3)
        else -> ConsentTask(owner, first, second, third, completion as Continuation<Any?>, 4)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? = when (mode) {
        // Mode 2 expects a plain CoroutineScope and every other mode expects a DispatcherScope.
        // The scope is only cast, so a wrong type throws before any work runs.
        2 -> (create(scope as CoroutineScope, completion as Continuation<*>) as ConsentTask)
            .invokeSuspend(Result.success(Unit))
        else -> (create(scope as DispatcherScope, completion as Continuation<*>) as ConsentTask)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                COROUTINE_SUSPENDED
                result.getOrThrow()
                val owner = owner as UsercentricsSDKImpl
                // The overall flag is filled only when owner.g() is true, and a null opted-out
                // value then becomes false. When g() is false the flag stays null.
                val overallConsent = if (owner.g()) {
                    owner.getUSPData().getOptedOut() ?: false
                } else {
                    null
                }
                val consentsMap = first as List<UsercentricsServiceConsent>
                // associate keeps the last entry for each template id, so two consents for id x
                // with status true and then false yield x=false.
                val consents = consentsMap.associate { it.getTemplateId() to it.getStatus() }
                val payload = ConsentMediationPayload(
                    consents,
                    second as TCFConsentPayload,
                    overallConsent,
                    third as UsercentricsVariant,
                )
                return (owner.a_5.getMediationFacade().getValue() as IMediationFacade)
                    .mediateConsents(payload)
            }
            1 -> {
                val onSuccess = third as MultiActionLambda
                val controllerId = second as String
                val onError = first as CallbackDispatcher
                COROUTINE_SUSPENDED
                result.getOrThrow()
                AssertionsKt.assertNotUIThread()
                val owner = owner as UsercentricsSDKImpl
                val consentXDevice = owner.a_5.getSettingsService().getSettings()
                    ?.getData()
                    ?.getConsentXDevice()
                val variant = (owner.a_5
                    .getInitialValuesStrategy()
                    .getValue() as InitialValuesStrategy)
                    .getVariant()
                // The checks run in a fixed order. A missing cross-device setting or variant is
                // reported as not ready before the flag is read. A disabled flag wins over the
                // variant check, and CCPA is rejected before the controller id is compared. A
                // matching controller id succeeds at once without a restore call.
                when {
                    consentXDevice == null || variant == null -> onError.invoke(NotReadyException())
                    !consentXDevice -> onError.invoke(RestoreUserSessionDisabledException())
                    variant == UsercentricsVariant.CCPA -> onError.invoke(
                        RestoreUserSessionNotSupportedException(variant.name)
                    )
                    owner.c == controllerId -> onSuccess.invoke()
                    else -> UsercentricsSDKImpl.`_access$doRestoreUserSession`(
                        owner,
                        controllerId,
                        onSuccess,
                        onError,
                    )
                }
                return Unit
            }
            2 -> {
                val results = first as List<Any?>
                val eventType = second as EventType
                COROUTINE_SUSPENDED
                result.getOrThrow()
                val owner = owner as b_2
                // Returns Unit with no action when either the map or the entry for this event type
                // is absent.
                val eventParams = (b_2.d(owner) ?: return Unit)[eventType] as EventParams? ?: return Unit
                val buckets = eventParams.getEventTaskBucketParamsList()
                val originUrl = eventParams.getRequestPermissionUrl()
                // A null or blank permission URL sends the buckets and results straight to b_2.a.
                // Any other URL routes them through b_2.c(owner), together with the URL and third
                // converted to a string.
                if (originUrl.isNullOrBlank()) {
                    b_2.a(owner, buckets, eventType, results)
                } else {
                    b_2.c(owner).a(
                        originUrl,
                        eventType,
                        UtilsKt.`toStringOrDefault$default`(third, null, 1, null),
                        buckets,
                        owner.a_2(eventType, buckets, results),
                    )
                }
                return Unit
            }
            3 -> {
                COROUTINE_SUSPENDED
                result.getOrThrow()
                // Returns postSync's result directly, with first and second passed as Strings and
                // third as a string map.
                return (owner as HttpRequestsImpl).postSync(
                    first as String,
                    second as String,
                    third as Map<String, String>,
                )
            }
            else -> {
                COROUTINE_SUSPENDED
                result.getOrThrow()
                val facade = owner as AnalyticsFacade
                val settings = facade.b.getSettings()
                // Reports only when interaction analytics is enabled in settings, and each report
                // gets a newly generated cache buster. The branch ends with Unit either way.
                return if (settings.getData().getInteractionAnalytics()) {
                    facade.a.report(
                        first as UsercentricsAnalyticsEventType,
                        second as String,
                        third as String,
                        CacheBuster.INSTANCE.generate(),
                    )
                    Unit
                } else {
                    Unit
                }
            }
        }
    }
}
