/*
 * Exposes LevelPlay.removeImpressionDataListener as a function value, so impression listeners are
 * removed through this reference.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal object RemoveImpressionListenerFn {
    val REMOVE_LISTENER: (LevelPlayImpressionDataListener) -> Unit = LevelPlay::removeImpressionDataListener
}
