/*
 * Declares reads of primitives and strings at absolute indexes, plus access to the backing array
 * and limit.
 */
package drasalix.codec;

public interface ReadableBuffer {

    byte[] data();

    int limit();

    String getString(int start, int length);

    byte get(int index);

    short getShort(int index);

    int getInt(int index);

    long getLong(int index);

    float getFloat(int index);

    double getDouble(int index);
}
