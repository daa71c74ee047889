/*
 * Applies one value to a ContextualData builder: mode 0 sets the placement from an AdsType, and
 * any other mode sets impression data.
 */
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;

public final class ContextDataPlacementExecutable implements Executable {

    // 0 sets the placement, anything else sets the impression data
    public final int mode;
    public final ContextualData.Builder builder;

    public ContextDataPlacementExecutable(int mode, ContextualData.Builder builder) {
        this.mode = mode;
        this.builder = builder;
    }

    @Override
    public void execute(final Object value) {
        switch (mode) {
            case 0:
                {
                    // Uses the AdsType name as the placement; a null value throws.
                    String placement = ((AdsType) value).getName();
                    builder.setPlacement(placement);
                    return;
                }
            default:
                {
                    // The value must be an ImpressionData.Builder or the cast throws.
                    builder.setData((ContextualData.ImpressionData.Builder) value);
                    return;
                }
        }
    }

}
