/*
 * One suspend block class serves many call sites. The constructor fixes a target, an argument and
 * a kind, and invoke casts target and argument to the types that kind expects before it runs one
 * fetch or load. If kind and objects are mismatched, the failure is a ClassCastException at
 * invoke, not at construction. Any kind outside 0 to 10 falls through to the translation branch.
 */
package com.garsavan.internal.repository

import android.graphics.Bitmap
import android.view.View
import androidx.compose.ui.text.font.AsyncFontListLoader
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.PlatformFontLoader
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import com.ironsource.nh_2
import com.garsavan.internal.backend.RequestPolicy
import com.usercentrics.sdk.v2.ruleset.repository.RuleSetRepository
import com.usercentrics.sdk.v2.tcf.repository.TCFDeclarationsRepository
import com.usercentrics.sdk.v2.translation.repository.TranslationRepository
import io.bidmachine.rendering.internal.meanbackground.j_2
import io.bidmachine.rendering.internal.meanbackground.k_2
import kotlinx.coroutines.withTimeout
import lambdas.TimeoutBlock

/**
 * Several suspend blocks sharing one class; [kind] selects which block runs
 * on [target] with [argument].
 */
class RepositoryFetchLambda(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : suspend () -> Any? {

    /**
     * Leaves target null and selects kind 2, the only branch that never reads target.
     */
    constructor(dataStore: DataStoreImpl<*>) : this(null, dataStore, 2)

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val configRepositoryImpl = target as ConfigRepositoryImpl
                // The init request is built at call time, and argument serves as the
                // RequestPolicy.
                return configRepositoryImpl.apiClient.fetchInit(configRepositoryImpl.buildInitRequest(), argument as RequestPolicy)
            }
            1 -> {
                val configRepositoryImpl = target as ConfigRepositoryImpl
                val client = configRepositoryImpl.apiClient
                val key = argument as String
                val country = configRepositoryImpl.deviceInfoProvider.country
                // A missing country is sent as an empty string, not null.
                return client.fetchStrategy(configRepositoryImpl.buildStrategyRequest(key, country ?: ""))
            }
            2 -> {
                val dataStore = argument as DataStoreImpl<*>
                // Any throwable from the read becomes a ReadException state, so this branch
                // returns a state instead of propagating the error.
                val state: State<*> = try {
                    dataStore.readDataOrHandleCorruption(true)
                } catch (e: Throwable) {
                    ReadException<Any?>(e, dataStore.a().getVersion())
                }
                // The state is always paired with true in this branch.
                return state to true
            }
            3 -> return (target as AsyncFontListLoader).loadWithTimeoutOrNull(argument as Font)
            4 -> {
                val font = target as Font
                try {
                    // The platform load gets 15000 ms, and a non-null result is returned at once.
                    val loaded = withTimeout(15000L, TimeoutBlock(argument as PlatformFontLoader, font, null, 11))
                    if (loaded != null) {
                        return loaded
                    }
                } catch (e: Exception) {
                    // Any exception, the timeout included, is rethrown as IllegalStateException
                    // naming the font.
                    throw IllegalStateException("Unable to load font $font", e)
                }
                nh_2.q(font, "Unable to load font ")
                // A load that finishes with null and no exception returns null.
                return null
            }
            5 -> {
                // Kinds 5, 10 and the default branch all fetch by the string argument, using the
                // repository's own API headers.
                val ruleSetRepository = target as RuleSetRepository
                val str = argument as String
                return ruleSetRepository.d.getRuleSet(str, ruleSetRepository.getApiHeaders())
            }
            // Kinds 6 and 8 take a Bitmap and kinds 7 and 9 a View. Each pair makes the same shape
            // of calls on its own owner type.
            6 -> return j_2.a(target as j_2).a(argument as Bitmap)
            7 -> {
                val owner = target as j_2
                return j_2.d(owner).b(j_2.c(owner).a(argument as View))
            }
            8 -> return k_2.a(target as k_2).a(argument as Bitmap)
            9 -> {
                val owner = target as k_2
                return k_2.e(owner).b(k_2.d(owner).a(argument as View))
            }
            10 -> {
                val tCFDeclarationsRepository = target as TCFDeclarationsRepository
                return tCFDeclarationsRepository.d.getDeclarations(argument as String, tCFDeclarationsRepository.getApiHeaders())
            }
            else -> {
                val translationRepository = target as TranslationRepository
                return translationRepository.d.getTranslations(argument as String, translationRepository.getApiHeaders())
            }
        }
    }
}
