/*
 * Wraps LevelPlay.addImpressionDataListener in a function object, so the registrar can be passed
 * around as a plain (listener) -> Unit value; ADD_LISTENER is one shared instance of it.
 */
package com.garsavan.ads.internal.adapter.levelplay

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal class AddImpressionDataListenerRef : (LevelPlayImpressionDataListener) -> Unit {
    override fun invoke(listener: LevelPlayImpressionDataListener) {
        LevelPlay.addImpressionDataListener(listener)
    }
    companion object {
        val ADD_LISTENER = AddImpressionDataListenerRef()
    }
}
