/*
 * Adds writes at the current write position to ReadableBuffer's indexed reads.
 */
package drasalix.codec;

public interface WritableBuffer extends ReadableBuffer {

    void put(byte b);

    void putShort(short s);

    void putInt(int i);

    void putLong(long l);

    void putFloat(float f);

    void putDouble(double d);

    void put(byte[] bytes, int start, int length);

    int writePosition();
}
