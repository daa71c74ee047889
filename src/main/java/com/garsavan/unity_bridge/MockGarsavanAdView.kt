/*
 * Shows a fixed-height green placeholder where an ad would go: loading writes a random digit into
 * its inner text view, and destroying overwrites that text with a marker.
 */
package com.garsavan.unity_bridge

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.random.Random

class MockGarsavanAdView(context: Context) : FrameLayout(context) {
    companion object {
        private const val TAG = "MockGarsavanAdView"
        /**
         * Both the container and its text view convert this value with toPx.
         */
        private const val HEIGHT_PX = 50
    }

    private val mockMaxAdView = TextView(context).apply {
        layoutParams = LayoutParams(
            /* width = */ LayoutParams.MATCH_PARENT,
            /* height = */ HEIGHT_PX.toPx()
        )
        textSize = 20F
    }

    init {
        layoutParams = LayoutParams(
            /* width = */ LayoutParams.MATCH_PARENT,
            /* height = */ HEIGHT_PX.toPx()
        )

        setBackgroundColor(Color.GREEN)
        addView(mockMaxAdView)
    }

    fun destroy() {
        mockMaxAdView.text = "DESTROYED"
    }

    fun loadAd() {
        // nextInt(10) yields 0 to 9, so each load shows a single digit.
        mockMaxAdView.text = "${Random.nextInt(10)}"
    }
}
