/*
 * Adapts one InitRequest.Builder setter to Executable: mode 0 sets model from a String input, and
 * any other mode sets hwv. A non-String input fails the cast.
 */
package io.bidmachine;

import io.bidmachine.protobuf.InitRequest;

public final class InitRequestSetter implements io.bidmachine.util.Executable {

    public final int mode;
    public final InitRequest.Builder builder;

    public InitRequestSetter(InitRequest.Builder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }

    @Override
    public final void execute(Object input) {
        switch(this.mode) {
            case 0:
                builder.setModel((String)input);
                break;
            default:
                builder.setHwv((String)input);
        }

    }
}
