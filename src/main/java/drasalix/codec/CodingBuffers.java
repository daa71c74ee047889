/*
 * Bundles a UTF-8 encoder and decoder with scratch CharSequence and ByteBuffer slots. Charset
 * coders keep internal state, so one instance should not be used by several threads at once.
 */
package drasalix.codec;

import java.nio.ByteBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public final class CodingBuffers {

    public final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
    public final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
    public CharSequence charSequence = null;
    public ByteBuffer byteBuffer = null;

    public CodingBuffers() {
    }

}
