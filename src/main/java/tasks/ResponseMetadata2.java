/*
 * Abstract base holding header bytes and an optional size, exposed through getters. getHeaders
 * returns the stored array itself, so callers share and can change it.
 */
package tasks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ResponseMetadata2 {
    public final byte[] headerBytes;
    public final Long size;

    public ResponseMetadata2(final byte[] headerBytes, final Long size) {
        this.headerBytes = headerBytes;
        this.size = size;
    }

    @NotNull
    public final byte[] getHeaders() {

        return headerBytes;

    }

    @Nullable
    public final Long getSize() {
        return size;
    }

}
