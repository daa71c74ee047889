/*
 * Builds an error event log line only when get() is called; kind chooses between a dispatching
 * line with the error code and message, and a sending line that includes the error's string form.
 */
package io.bidmachine;

import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

/**
 * Lazily builds the log message for an error event sent to the server.
 */
public final class ErrorEventMessage implements LazyValue {

    public final int kind;

    public final int placementId;
    public final BMError error;

    public ErrorEventMessage(int placementId, BMError error, int kind) {
        this.kind = kind;
        this.placementId = placementId;
        this.error = error;
    }

    @Override
    public final Object get() {
        // Kind 0 uses the formatted code-and-message form; every other kind falls to the default
        // text.
        switch (kind) {
            case 0: {
                BMError error = this.error;
                int _code = error.getCode();
                String _message = error.getMessage();
                return s.f_2.r(placementId, _code, "Dispatching error event to server - (", "-", ") - ").append(_message).toString();
            }
            default:
                return "Sending error event to server - "
                        + placementId
                        + ", error - "
                        + error;
        }
    }
}
