/*
 * Carries one input-format change (event time, new format and decoder reuse evaluation) as a
 * ListenerSet event, so the same data is replayed to every AnalyticsListener through the video or
 * the audio callback chosen by an integer code fixed at construction.
 */
package app.player.events;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class InputFormatChangedEvent implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderReuseEvaluation decoderReuseEvaluation;
    public final Format format;

    /**
     * All four fields are stored as passed, so one instance delivers identical arguments to each
     * listener it is invoked for.
     */
    public InputFormatChangedEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object listener) {
        // Only 0 selects the video callback; every other eventType, including negatives, goes to
        // the audio callback.
        switch (this.eventType) {
            case 0: {
                ((AnalyticsListener) listener).onVideoInputFormatChanged(this.eventTime, this.format, this.decoderReuseEvaluation);
                return;
            }
            default: {
                ((AnalyticsListener) listener).onAudioInputFormatChanged(this.eventTime, this.format, this.decoderReuseEvaluation);
                return;
            }
        }
    }
}
