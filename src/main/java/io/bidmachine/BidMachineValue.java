/*
 * Defers building a flag message until get() is called; mode 0 gives the update message, 1 the
 * change message, and any other value the state message.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

/**
 * Lazily builds a message for a flag value; {@code mode} selects which one.
 */
public final class BidMachineValue implements LazyValue {

    public final int mode;
    /**
     * Boxed, so it may be null; it is passed unchanged to whichever message builder mode selects.
     */
    public final Boolean flag;

    public BidMachineValue(Boolean status, int mode) {
        this.mode = mode;
        this.flag = status;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return BidMachine.flagUpdateMessage(flag);
            case 1:
                return BidMachine.flagChangeMessage(flag);
            default:
                return BidMachine.flagStateMessage(flag);
        }
    }
}
