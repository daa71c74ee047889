/*
 * Holds a single process-wide flag, starting false, marking SDK initialization.
 */
package io.bidmachine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SdkState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
