/*
 * Chooses how decoder lists are obtained. Mode 0 asks MediaCodecUtil directly; any other mode
 * takes the default selector's list and passes it through getDecoderInfosSortedBySoftwareOnly.
 */
package app.media.codec;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DecoderInfoSelector implements MediaCodecSelector {
    public final int mode;

    public DecoderInfoSelector(int mode) {
        this.mode = mode;
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        switch (this.mode) {
            case 0:
                return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            default:
                return MediaCodecUtil.getDecoderInfosSortedBySoftwareOnly(MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder));
        }
    }
}
