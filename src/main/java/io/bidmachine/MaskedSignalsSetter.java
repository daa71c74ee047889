/*
 * Adapts a MaskedSignals builder to Executable, setting hwv in mode 0 and model in any other mode.
 * Each String input is serialized to bytes, passed through the ProtoEncoder, and wrapped as a
 * protobuf StringValue before it is set.
 */
package io.bidmachine;

import com.explorestack.protobuf.StringValue;

import io.bidmachine.internal.ProtoEncoder;
import io.bidmachine.protobuf.sdk.MaskedSignals;
import io.bidmachine.utils.ProtoSerializerKt;
import io.bidmachine.utils.ProtoUtilsKt;

public final class MaskedSignalsSetter implements io.bidmachine.util.Executable {

    public final int mode;
    public final MaskedSignals.Builder builder;
    public final ProtoEncoder serializer;

    public MaskedSignalsSetter(
            MaskedSignals.Builder builder, ProtoEncoder serializer, int mode) {
        this.mode = mode;
        this.builder = builder;
        this.serializer = serializer;
    }

    @Override
    public final void execute(Object input) {
        switch (mode) {
            case 0:
                {
                    // Both branches run the same serialize, encode and wrap sequence; only the
                    // target field differs.
                    byte[] hwv = ProtoSerializerKt.protoSerialize((String) input);
                    StringValue value = ProtoUtilsKt.toProtoStringValue(serializer.encode(hwv));
                    builder.setHwv(value);
                    break;
                }
            default:
                {
                    byte[] model = ProtoSerializerKt.protoSerialize((String) input);
                    StringValue value = ProtoUtilsKt.toProtoStringValue(serializer.encode(model));
                    builder.setModel(value);
                    break;
                }
        }
    }
}
