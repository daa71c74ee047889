/*
 * Adds each accepted CuesWithTiming to a shared ImmutableList.Builder, first casting it to the
 * media3 variant chosen by kind, so an item of the wrong type throws ClassCastException before it
 * reaches the list.
 */
package subtitle.cue;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.util.Consumer;

public final class CueCollector implements Consumer {
    // 0 collects io.bidmachine media3 cues, anything else androidx media3 cues.
    public final int kind;
    public final ImmutableList.Builder builder;

    public CueCollector(ImmutableList.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object to) {
        ImmutableList.Builder builder;
        switch (this.kind) {
            case 0:
                builder = this.builder;
                to = (io.bidmachine.media3.extractor.text.CuesWithTiming) to;
                break;
            default:
                builder = this.builder;
                to = (androidx.media3.extractor.text.CuesWithTiming) to;
                break;
        }
        // Both kinds add to the same builder, so the built list keeps items in the order accept
        // was called.
        builder.add(to);
    }
}
