/*
 * Scores a codec candidate against one fixed Format. The result is 1 when the format is supported
 * and 0 when it is not.
 */
package app.media.codec;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

public final class FormatSupportScorer implements Scorer {

    public final Format format;
    public final int mode;

    public FormatSupportScorer(int mode, Format format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public final int score(Object candidate) {
        Format format = this.format;
        switch (this.mode) {
            case 0:
                MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) candidate;
                try {
                    // Mode 0 uses isFormatSupported, which can throw; a DecoderQueryException
                    // scores -1.
                    return mediaCodecInfo.isFormatSupported(format) ? 1 : 0;
                } catch (MediaCodecUtil.DecoderQueryException e) {
                    return -1;
                }
            default:
                // Other modes use isFormatFunctionallySupported, which has no exception path here,
                // so they never return -1.
                return ((MediaCodecInfo) candidate).isFormatFunctionallySupported(format) ? 1 : 0;
        }
    }
}
