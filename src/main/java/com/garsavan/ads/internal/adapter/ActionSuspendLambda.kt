package com.garsavan.ads.internal.adapter

import androidx.compose.foundation.ScrollState
import androidx.compose.material.TabRowKt
import tabs.ScrollableTabState
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeByte
import kotlinx.coroutines.flow.first

// Runs one of three suspending actions chosen by kind: waits for a signal that differs
// from the argument, writes the argument as a byte, or scrolls a tab row to the argument.
internal suspend fun runAction(kind: Int, receiver: Any, argument: Int): Any? =
    when (kind) {
        // Suspends until reloadSignals emits a value unequal to argument, then returns it.
        0 -> (receiver as ContinuousLoadingStrategy).reloadSignals.first { it != argument }
        // toByte keeps only the low eight bits, so 300 is written as 44.
        1 -> (receiver as ByteWriteChannel).writeByte(argument.toByte())
        else -> {
            val scrollState: ScrollState = (receiver as ScrollableTabState).scrollState
            scrollState.animateScrollTo(argument, TabRowKt.`access$getScrollableTabRowScrollSpec$p`())
        }
    }
