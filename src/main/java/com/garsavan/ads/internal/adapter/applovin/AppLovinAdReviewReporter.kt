/*
 * Forwards each AppLovin ad review creative id to two places: an analytics event sent from the
 * given coroutine scope, and an optional listener that receives the public ad model through a
 * posted handler block. The holdout flag, init outcome and country code lambdas are called inside
 * the coroutine, so each event carries their values when it runs, not when report() was called.
 */
package com.garsavan.ads.internal.adapter.applovin

import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.repository.logAdReviewCreativeIdGeneratedEvent
import com.garsavan.ads.toGarsavanAd
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.util.AndroidHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppLovinAdReviewReporter(
    private val eventRepository: EventRepository,
    private val scope: CoroutineScope,
    private val isHoldout: () -> Boolean,
    private val initOutcome: () -> InitOutcome?,
    private val mediatorCountryCodeProvider: () -> String,
) {
    // Written and read from different threads; @Volatile makes a new value visible without a lock.
    // Null: reports are not forwarded.
    @Volatile
    var listener: ((String, GarsavanAd) -> Unit)? = null

    fun report(creativeId: String, ad: GarsavanAdInternal) {
        scope.launch {
            eventRepository.logAdReviewCreativeIdGeneratedEvent(
                requestId = ad.requestId,
                adLoadId = ad.adLoadId,
                cpmFloorAdUnitId = ad.adUnitId,
                adFormat = ad.adFormat,
                source = ad.networkName,
                creativeId = creativeId,
                isHoldout = isHoldout(),
                initOutcome = initOutcome(),
                mediatorCountryCode = mediatorCountryCodeProvider(),
            )
        }

        // Converted before posting. The listener is read inside the posted block, so a listener
        // set after report() but before the post runs still gets this report.
        val publicAd = ad.toGarsavanAd()
        AndroidHandler.createHandler().post {
            listener?.invoke(creativeId, publicAd)
        }
    }
}
