/*
 * Adapts the suspending TopicsManager.getTopics into a ListenableFuture, so callers that do not
 * use coroutines can fetch ad topics. The file-level suppression allows use of the
 * library-internal asListenableFuture helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package topics

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.java.topics.TopicsManagerFutures
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ListenableTopicsManager(@JvmField val manager: TopicsManager) :
    TopicsManagerFutures() {
    /**
     * Callers must hold the ACCESS_ADSERVICES_TOPICS permission, as the annotation declares.
     */
    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_TOPICS")
    override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
        // Each call creates a new scope on the main dispatcher and starts getTopics there; the
        // returned future completes with that call's result.
        return CoroutineScope(Dispatchers.Main)
            .async { manager.getTopics(request) }
            .asListenableFuture()
    }
}
