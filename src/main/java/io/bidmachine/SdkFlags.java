/*
 * Holds one process-wide AtomicBoolean named initialized, starting false, which threads can read
 * and set without locking.
 */
package io.bidmachine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SdkFlags {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

}
