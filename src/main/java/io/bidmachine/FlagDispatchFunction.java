/*
 * Function1 that passes its flag and an SdkState to one of three BidMachine apply methods chosen
 * by kind; kinds other than 0 and 1 go to applyFlagSetting.
 */
package io.bidmachine;

import kotlin.jvm.functions.Function1;

public final class FlagDispatchFunction implements Function1 {

    public final int kind;
    public final Boolean flag;

    public FlagDispatchFunction(Boolean bool, int i) {
        this.kind = i;
        this.flag = bool;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an SdkState, and the result is whatever the chosen method
                // returns.
                return io.bidmachine.BidMachine.applyFlagValue(this.flag, (io.bidmachine.internal.SdkState) obj);
            case 1:
                return io.bidmachine.BidMachine.applyFlagState(this.flag, (io.bidmachine.internal.SdkState) obj);
            default:
                return io.bidmachine.BidMachine.applyFlagSetting(this.flag, (io.bidmachine.internal.SdkState) obj);
        }
    }
}
