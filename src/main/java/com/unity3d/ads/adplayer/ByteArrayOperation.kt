/*
 * Holds a byte array and on invoke turns it into a WebViewAdPlayer parse result, a ktor
 * ByteReadPacket, a kotlinx.io Buffer with the bytes written in, or a signed or unsigned byte
 * iterator.
 */
package com.unity3d.ads.adplayer

import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.writeFully

import kotlinx.io.Buffer

// mode selects what is produced from the bytes on invoke
class ByteArrayOperation : () -> Any {
    val mode: Int
    val bytes: ByteArray

    /**
     * This constructor fixes mode 3, so invoke yields a ByteReadPacket; a non-ByteArray source
     * fails the cast.
     */
    constructor(source: Any) {
        mode = 3
        bytes = source as ByteArray
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): Any = when (mode) {
        0 -> WebViewAdPlayer.eventFromBytes(bytes)
        1 -> WebViewAdPlayer.messageFromBytes(bytes)
        2 -> WebViewAdPlayer.payloadFromBytes(bytes)
        3 -> ByteReadPacket(bytes)
        4 -> {
            val buffer = Buffer()
            buffer.writeFully(bytes)
            buffer
        }
        5 -> bytes.iterator()
        else -> bytes.asUByteArray().iterator()
    }

    constructor(bytes: ByteArray, mode: Int) {
        this.mode = mode
        this.bytes = bytes
    }
}
