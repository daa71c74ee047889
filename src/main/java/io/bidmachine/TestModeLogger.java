/*
 * Logger that marks every formatted message with a "(TEST MODE) " prefix while the SDK singleton
 * is in test mode.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.utils.log.DefaultLoggerInstance;

public final class TestModeLogger extends DefaultLoggerInstance {
    public TestModeLogger(String tag) {
        super(tag);
    }

    @Override
    public final String formatMessage(Object obj, String str, LazyValue lazyValue, Throwable th) {
        String message = super.formatMessage(obj, str, lazyValue, th);
        // The flag is read on each call, so switching test mode affects the next message without
        // making a new logger.
        BidMachineImpl sdk = BidMachineImpl.getInstance();
        return sdk.testMode ? "(TEST MODE) ".concat(message) : message;
    }
}
