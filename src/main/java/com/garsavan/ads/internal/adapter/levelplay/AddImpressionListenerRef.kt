/*
 * Exposes LevelPlay.addImpressionDataListener as a function value, so impression listeners are
 * added through this reference.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal object AddImpressionListenerRef {
    val ADD_LISTENER: (LevelPlayImpressionDataListener) -> Unit = LevelPlay::addImpressionDataListener
}
