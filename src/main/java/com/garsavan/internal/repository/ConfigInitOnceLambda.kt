/*
 * A suspend block that calls ConfigRepositoryImpl.fetchInitOnce with the fast request policy and
 * sets the shared boolean only after the fetch returns.
 */
package com.garsavan.internal.repository

import com.garsavan.internal.backend.ConfigApiClient
import com.garsavan.internal.backend.model.ConfigInitResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Fetches the init config once with the fast policy and marks [initialized]. */
class ConfigInitOnceLambda(
    @JvmField val repository: ConfigRepositoryImpl,
    @JvmField val initialized: Ref.BooleanRef
) : suspend (CoroutineScope) -> ConfigInitResponse {

    override suspend fun invoke(scope: CoroutineScope): ConfigInitResponse {
        val fetchInitOnce: ConfigInitResponse = repository.fetchInitOnce(ConfigApiClient.FAST_POLICY)
        // If fetchInitOnce throws, this line is skipped and the flag keeps its old value, so a
        // reader of the Ref can tell a finished fetch from a failed one.
        initialized.element = true
        return fetchInitOnce
    }
}
