package subtitle.cue;

import io.bidmachine.media3.extractor.text.SimpleSubtitleDecoder;
import io.bidmachine.media3.extractor.text.SubtitleOutputBuffer;

public final class DecoderOutputBuffer2 extends SubtitleOutputBuffer {
    /**
     * Set once at construction, so release() always calls f on this same decoder.
     */
    public final SimpleSubtitleDecoder decoder;

    public DecoderOutputBuffer2(SimpleSubtitleDecoder decoder) {
        this.decoder = decoder;
    }

    // Hands this buffer back to the decoder that produced it.
    @Override
    public final void release() {
        decoder.f(this);
    }
}
