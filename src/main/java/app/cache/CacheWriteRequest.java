/*
 * Wraps an OkHttp disk-cache editor so a response body can be written into entry index 1 through a
 * forwarding sink, and lets the write be abandoned at most once. The cache object serves as the
 * lock that guards both the aborted flag and the cache's write-abort counter.
 */
package app.cache;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Cache$RealCacheRequest$1;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.DiskLruCache;

import okio.Sink;

/**
 * Cache write request for a disk cache entry.
 */
public final class CacheWriteRequest implements CacheRequest {

    public final Cache cache;
    public final DiskLruCache.Editor editor;
    public final Sink bodySink;
    public final Cache$RealCacheRequest$1 bodyForwarder;
    public boolean aborted;

    public CacheWriteRequest(Cache cache, DiskLruCache.Editor editor) {
        this.cache = cache;
        this.editor = editor;
        // Index 1 of the entry holds the body stream, and the forwarder built on the next line
        // writes into this sink.
        bodySink = editor.newSink(1);
        this.bodyForwarder = new Cache$RealCacheRequest$1(cache, this, bodySink);
    }

    @Override
    public Sink body() {
        return this.bodyForwarder;
    }

    @Override
    public void abort() {
        Cache cache = this.cache;
        // Locking on the cache makes the flag check and the counter bump one step, so a repeated
        // abort returns early and the count rises once per request.
        synchronized (cache) {
            if (this.aborted) {
                return;
            }

            this.aborted = true;
            cache.setWriteAbortCount$okhttp(cache.getWriteAbortCount$okhttp() + 1);
        }
        // The sink and editor are released outside the lock, and an IOException from the editor
        // abort is swallowed so abort never throws it.
        Util.closeQuietly(this.bodySink);

        try {
            this.editor.abort();
        } catch (IOException ignored) {
        }
    }
}
