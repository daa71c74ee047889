/*
 * Suspends while the given UsercentricsInternal initializes the SDK offline.
 */
package app.consent

import com.usercentrics.sdk.UsercentricsInternal

class OfflineInitContinuation(private val internal: UsercentricsInternal) {

    suspend fun run() {
        internal.initializeSDKOffline()
    }
}
