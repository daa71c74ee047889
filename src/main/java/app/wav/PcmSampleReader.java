/*
 * Contract for streaming PCM samples: set up the track, reset timing on seek, then read samples in
 * chunks until readSamples reports true.
 */
package app.wav;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

public interface PcmSampleReader {

    void initTrack(final int length, final long elapsedRealtimeMs);

    void seek(final long positionUs);

    boolean readSamples(final ExtractorInput input, final long length) throws IOException;

}
