/*
 * Applies one value to a session context builder, with the mode fixed at construction choosing
 * whether the value is added as contextual data or set as the IAP or IAA flag.
 */
package io.bidmachine;

import com.explorestack.protobuf.BoolValue;

import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;

public final class SessionContextExecutable implements Executable {

    // 0 adds contextual data, 1 sets the IAP flag, anything else sets the IAA flag
    public final int mode;
    public final Session.Context.Builder builder;

    public SessionContextExecutable(Session.Context.Builder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }

    @Override
    public void execute(Object value) {
        switch (mode) {
            case 0:
                {
                    // The value must be a ContextualData.Builder or the cast throws
                    // ClassCastException.
                    builder.addData((ContextualData.Builder) value);
                    return;
                }
            case 1:
                // Non-Boolean values, null included, are ignored and leave the flag unset.
                if (value instanceof Boolean) {
                    BoolValue boolValue = BoolValue.of((Boolean) value);
                    builder.setIap(boolValue);
                }
                return;
            default:
                if (value instanceof Boolean) {
                    BoolValue boolValue = BoolValue.of((Boolean) value);
                    builder.setIaa(boolValue);
                }
                return;
        }
    }

}
