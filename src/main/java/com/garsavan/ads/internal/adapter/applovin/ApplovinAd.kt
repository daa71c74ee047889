/*
 * Defines the ad contract that AdInstanceOperationsImpl loads within loadTimeout and ranks by
 * revenue, using bidFloor instead when revenue is zero.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.app.Activity
import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.internal.adapter.ShowEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlin.time.Duration

internal interface ApplovinAd : GarsavanAdInternal {
    /**
     * A false result marks a failed load, and loadErrorMsg then supplies the reason that gets
     * logged.
     */
    suspend fun loadAd(adLoadId: String, requestId: String): Boolean
    val loadErrorMsg: String?
    val showErrorMsg: String?
    val loadTimeout: Duration
    fun destroy()
    fun showAd(activity: Activity, placementId: String?, customData: String?): SharedFlow<ShowEvent>
    val bidFloor: Double
    fun isReady(): Boolean
    fun setLocalExtraParameter(key: String, value: Any?)
    fun setExtraParameter(key: String, value: String?)
}
