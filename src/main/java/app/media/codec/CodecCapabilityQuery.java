/*
 * Queries about the device's codec list: how many codecs there are, each codec's info, type
 * support, and whether secure decoders are listed explicitly.
 */
package app.media.codec;

import android.media.MediaCodecInfo;

public interface CodecCapabilityQuery {
    boolean hasCodec(String name, MediaCodecInfo.CodecCapabilities capabilities);
    boolean hasCodecForType(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
    int getCodecCount();
    MediaCodecInfo getCodecInfoAt(int index);
    boolean secureDecodersExplicit();
}
