/*
 * Base for buffer views that also decode and keep the int stored in the byteWidth bytes just
 * before end.
 */
package drasalix.codec;

import androidx.emoji2.text.flatbuffer.FlexBuffers;

public abstract class BufferValue extends BufferBase {

    public final int value;

    public BufferValue(ReadableBuffer bb, int end, int byteWidth) {
        super(bb, end, byteWidth);
        value = (int) FlexBuffers.c(bb, end - byteWidth, byteWidth);
    }
}
