/*
 * Declares an abstract source of advertising data, with an enabled flag that is shared across
 * threads.
 */
package io.bidmachine;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for sources of advertising data.
 */
public abstract class AdvertisingDataProvider {

    public final AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Implementations may fail with IOException.
     */
    public abstract AdvertisingDataManager.AdvertisingData fetchAdvertisingData(Context context) throws IOException;
}
