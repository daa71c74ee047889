/*
 * Holds LevelPlay.removeImpressionDataListener as a function value, letting callers unregister
 * impression listeners without the static call.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal object RemoveImpressionListenerRef {
    val REMOVE_LISTENER: (LevelPlayImpressionDataListener) -> Unit = LevelPlay::removeImpressionDataListener
}
