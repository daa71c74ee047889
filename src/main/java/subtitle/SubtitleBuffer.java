/*
 * Subtitle output buffer tied to the decoder that made it. Releasing the buffer hands it back to
 * that decoder's f method instead of using the inherited release.
 */
package subtitle;

import io.bidmachine.media3.extractor.text.SimpleSubtitleDecoder;
import io.bidmachine.media3.extractor.text.SubtitleOutputBuffer;

public final class SubtitleBuffer extends SubtitleOutputBuffer {
    public final SimpleSubtitleDecoder decoder;

    public SubtitleBuffer(SimpleSubtitleDecoder simpleSubtitleDecoder) {
        this.decoder = simpleSubtitleDecoder;
    }

    @Override
    public final void release() {
        this.decoder.f(this);
    }
}
