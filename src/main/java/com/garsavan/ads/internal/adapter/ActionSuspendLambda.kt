package com.garsavan.ads.internal.adapter

import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeByte
import kotlinx.coroutines.flow.first

// Runs one of two suspending actions chosen by kind: waits for a signal that differs from the
// argument, or writes the argument as a byte. (A third, tab-row scrolling for a UI toolkit not in
// this build, was removed.)
internal suspend fun runAction(kind: Int, receiver: Any, argument: Int): Any? =
    when (kind) {
        // Suspends until reloadSignals emits a value unequal to argument, then returns it.
        0 -> (receiver as ContinuousLoadingStrategy).reloadSignals.first { it != argument }
        // toByte keeps only the low eight bits, so 300 is written as 44.
        else -> (receiver as ByteWriteChannel).writeByte(argument.toByte())
    }
