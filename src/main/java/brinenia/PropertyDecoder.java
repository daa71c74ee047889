/*
 * Decodes primitive values for kotlinx.serialization from a map held by the ViewEventCallback
 * superclass, looked up by tag. In mode 1 each value is read as a String and parsed into the
 * requested type. In any other mode every primitive read goes to the superclass. Nested structures
 * get a child decoder that shares the same Properties and values map and keeps the parent's mode.
 */
package brinenia;

import java.util.Map;

import kotlin.text.StringsKt___StringsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.properties.Properties;

public final class PropertyDecoder extends ViewEventCallback {

    public final int mode;
    public final Properties properties;

    public PropertyDecoder(Properties properties, Map map, SerialDescriptor serialDescriptor, int mode) {
        super(properties, map, serialDescriptor);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.properties = properties;
                break;
            default:
                this.properties = properties;
                break;
        }
    }

    @Override
    public final ViewEventCallback structure(SerialDescriptor descriptor) {
        switch (mode) {
            case 0:
                return new PropertyDecoder(properties, values, descriptor, 0);
            default:
                return new PropertyDecoder(properties, values, descriptor, 1);
        }
    }

    @Override
    public boolean decodeBoolean(Object obj) {
        switch (mode) {
            case 1:
                // Boolean.parseBoolean never throws: it gives true only for "true" in any letter
                // case, and false for anything else, including null.
                return Boolean.parseBoolean((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeBoolean(obj);
        }
    }

    @Override
    public byte decodeByte(Object obj) {
        switch (mode) {
            case 1:
                // Throws NumberFormatException on text that is not a whole number or is outside
                // -128 to 127, for example "200".
                return Byte.parseByte((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeByte(obj);
        }
    }

    @Override
    public char decodeChar(Object obj) {
        switch (mode) {
            case 1:
                // The stored text must be exactly one character; single throws on an empty or
                // longer string.
                return StringsKt___StringsKt.single((CharSequence) decodeTaggedValue((String) obj));
            default:
                return super.decodeChar(obj);
        }
    }

    @Override
    public double decodeDouble(Object obj) {
        switch (mode) {
            case 1:
                // Accepts Java floating-point syntax such as "1.5" or "NaN"; other text throws
                // NumberFormatException.
                return Double.parseDouble((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeDouble(obj);
        }
    }

    @Override
    public float decodeFloat(Object obj) {
        switch (mode) {
            case 1:
                return Float.parseFloat((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeFloat(obj);
        }
    }

    @Override
    public int decodeInt(Object obj) {
        switch (mode) {
            case 1:
                // "42" gives 42; text that does not fit in an int throws NumberFormatException.
                return Integer.parseInt((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeInt(obj);
        }
    }

    @Override
    public long decodeLong(Object obj) {
        switch (mode) {
            case 1:
                return Long.parseLong((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeLong(obj);
        }
    }

    @Override
    public short decodeShort(Object obj) {
        switch (mode) {
            case 1:
                return Short.parseShort((String) decodeTaggedValue((String) obj));
            default:
                return super.decodeShort(obj);
        }
    }
}
