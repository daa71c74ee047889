/*
 * Passes bid requests and session-token lookups to the JS-side bidding controller, casting the
 * bridge to its host type to either call a JS function or evaluate a script.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsBridge
import com.draratix.android.sdk.core.js.JsBridgeHost

import org.json.JSONArray

/**
 * Bid controller that communicates with it's JS counterpart
 */
internal class NativeBiddingController(
    private val jsBridge: JsBridge
) : BidController {

    override suspend fun requestBid(placementId: String, serverData: String): Boolean {
        // Both arguments go to JS as one JSON array string, placement id first.
        val params = JSONArray().put(placementId).put(serverData).toString()
        return (jsBridge as JsBridgeHost).jsEngine.callFunction(
            "loadBid",
            "HYPRBiddingController",
            params
        ) as Boolean
    }

    override fun getSessionToken(): String {
        return (jsBridge as JsBridgeHost).evaluateScript("""HYPRBiddingController.getSessionToken();""") as String
    }

}
