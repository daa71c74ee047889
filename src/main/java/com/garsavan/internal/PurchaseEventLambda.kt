/*
 * Suspending function object that parses extra purchase attributes through
 * AnalyticsImpl.parseJsonMap. It passes them to the event repository's purchase logger together
 * with the fixed purchase fields.
 */
package com.garsavan.internal

import com.garsavan.ads.internal.repository.logPurchaseEvent
import kotlinx.coroutines.CoroutineScope

internal class PurchaseEventLambda(
    private val impl: AnalyticsImpl,
    private val json: String,
    private val productId: String,
    private val currency: String,
    private val price: Double,
    private val orderId: String,
    private val receiptData: String,
    private val purchaseToken: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val parsed = impl.parseJsonMap(json)
        // The parsed attributes go last, after the six purchase fields in constructor order.
        impl.eventRepository.logPurchaseEvent(
            productId,
            currency,
            price,
            orderId,
            receiptData,
            purchaseToken,
            parsed,
        )
    }
}
