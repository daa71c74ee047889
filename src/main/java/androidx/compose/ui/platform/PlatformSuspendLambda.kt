/*
 * Runs a coroutine body chosen by an integer kind and finishes without suspending. invoke builds a
 * fresh instance bound to the given continuation and runs its body once with a success result.
 * Every kind first rethrows a failed result, then returns a fixed value: Unit, true, a
 * Choreographer, a default, or whatever zzgdp.zzd() returns. Kinds 3 to 5 instead log a warning.
 */
package androidx.compose.ui.platform

import android.view.Choreographer
import com.google.android.gms.internal.ads.zzgdp
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import com.garsavan.internal.util.GarsavanLogger
import io.bidmachine.core.Logger
import kotlin.KotlinVersion
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * arity goes to SuspendLambda, and kind is copied into every instance that create makes.
 */
class PlatformSuspendLambda(
    arity: Int,
    val kind: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    /**
     * The value argument is ignored and the arity is always 2, so the new instance differs from
     * this one only in its completion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?, completion: Continuation<*>
    ): Continuation<Unit> = PlatformSuspendLambda(
        arity = 2,
        kind = kind,
        completion = completion as Continuation<Any?>
    )

    /**
     * p2 must be the Continuation. With no suspension points, the returned value is the body's
     * result itself.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as PlatformSuspendLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Choreographer.getInstance returns the calling thread's Choreographer and throws if
            // that thread has no Looper; kind 8 does the same.
            0 -> {
                result.getOrThrow()
                return Choreographer.getInstance()
            }

            1 -> {
                result.getOrThrow()
                return Unit
            }

            2 -> {
                result.getOrThrow()
                val value: zzgdp = zzgdp.zzd()
                return value
            }

            // Kinds 3, 4 and 5 only log a warning and then reach the final return Unit.
            3 -> {
                result.getOrThrow()
                GarsavanLogger.warn(
                    "LevelPlayAdView",
                    "setCustomData is not supported on LevelPlay"
                )
            }

            4 -> {
                result.getOrThrow()
                GarsavanLogger.warn(
                    "LevelPlayAdView",
                    "setExtraParameterForKey is not supported on LevelPlay"
                )
            }

            5 -> {
                result.getOrThrow()
                GarsavanLogger.warn(
                    "LevelPlayAdView",
                    "setLocalExtraParameterForKey is not supported on LevelPlay"
                )
            }

            6 -> {
                result.getOrThrow()
                return Unit
            }

            7 -> {
                result.getOrThrow()
                return true
            }

            8 -> {
                result.getOrThrow()
                return Choreographer.getInstance()
            }

            // Logs a debug line with the Kotlin runtime version in use.
            9 -> {
                result.getOrThrow()
                Logger.d("BidMachine", "Kotlin runtime version is " + KotlinVersion.CURRENT)
                return Unit
            }

            10 -> {
                result.getOrThrow()
                return Unit
            }

            11 -> {
                result.getOrThrow()
                return true
            }

            12 -> {
                result.getOrThrow()
                return true
            }

            // Returns the serializer's default value, not a newly read one.
            13 -> {
                result.getOrThrow()
                return SessionConfigsSerializer.defaultValue
            }

            14 -> {
                result.getOrThrow()
                return Unit
            }

            else -> {
                result.getOrThrow()
                return Unit
            }
        }
        return Unit
    }
}
