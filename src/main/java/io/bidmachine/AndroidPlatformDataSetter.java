/*
 * Adapts an AndroidPlatformData builder to Executable: mode 0 expects an Integer and sets the
 * minimum API level, and any other mode expects a String and sets the Kotlin version. A mismatched
 * input type fails with ClassCastException.
 */
package io.bidmachine;

import io.bidmachine.protobuf.InitRequest;

public final class AndroidPlatformDataSetter implements Executable {

    public final InitRequest.AndroidPlatformData.Builder builder;

    public AndroidPlatformDataSetter(InitRequest.AndroidPlatformData.Builder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }

    public final int mode;

    @Override
    public final void execute(Object input) {
        switch(this.mode) {
            case 0:
                Integer intVal = (Integer) input;

                builder.setMinApiLevel(intVal.intValue());
                break;
            default:
                builder.setKotlinVersion((String)input);
        }

    }
}
