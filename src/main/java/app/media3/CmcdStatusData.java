/*
 * Immutable snapshot that copies the builder's fields a, b and c into a version number, a
 * streaming flag and a key list.
 */
package app.media3;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.exoplayer.upstream.CmcdData$CmcdStatus$Builder;

public final class CmcdStatusData {

    public final int version;
    public final boolean streaming;
    public final ImmutableList keys;

    public CmcdStatusData(final CmcdData$CmcdStatus$Builder builder) {
        this.version = builder.a;
        this.streaming = builder.b;
        this.keys = builder.c;
    }

}
