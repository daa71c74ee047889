/*
 * Encodes a serializable object into a flat, insertion-ordered map from tag name to value.
 * Primitives and enums arrive tagged by NamedValueEncoder and are stored through toStorable. Mode
 * 0 keeps values as they are, and any other mode stores their toString text. Polymorphic values
 * also record their serial name under a "type" key, and nulls leave no entry.
 */
package brinenia;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt___CollectionsKt;

import kotlinx.serialization.PolymorphicSerializerKt;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.AbstractPolymorphicSerializer;
import kotlinx.serialization.internal.NamedValueEncoder;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.properties.Properties;

public final class PropertyEncoder extends NamedValueEncoder {

    public final int mode;
    public final SerializersModule serializersModule;
    /**
     * LinkedHashMap keeps keys in the order properties were encoded; a repeated tag overwrites the
     * earlier value in place.
     */
    public final LinkedHashMap values;

    public PropertyEncoder(Properties properties, int mode) {
        this.mode = mode;
        this.serializersModule = properties.getSerializersModule();
        this.values = new LinkedHashMap();
    }

    @Override
    public final void encodeTaggedEnum(Object obj, SerialDescriptor serialDescriptor, int i) {
        String str = (String) obj;

        // Enums are stored by the element name at ordinal i, not by the ordinal.
        Object storable = toStorable(serialDescriptor.getElementName(i));
        this.values.put(str, storable);
    }

    @Override
    public final void encodeSerializableValue(SerializationStrategy serializationStrategy, Object obj) {
        // The subtype's name is written before its body so the map records which concrete class
        // produced the nested entries.
        if (serializationStrategy instanceof AbstractPolymorphicSerializer) {
            AbstractPolymorphicSerializer abstractPolymorphicSerializer = (AbstractPolymorphicSerializer) serializationStrategy;
            SerializationStrategy findPolymorphicSerializer = PolymorphicSerializerKt.findPolymorphicSerializer(
                    abstractPolymorphicSerializer, this, obj);
            // At the root no tag is open, so the parent name is empty. composeName("", "type")
            // gives "type", while inside a property "pet" it gives "pet.type".
            String last = (String) CollectionsKt___CollectionsKt.lastOrNull(tagStack);
            if (last == null) {
                last = "";
            }
            encodeTaggedString(composeName(last, "type"), findPolymorphicSerializer.getDescriptor().getSerialName());
            // The concrete subtype serializer, not the polymorphic wrapper, writes the fields.
            findPolymorphicSerializer.serialize(this, obj);
        } else {
            serializationStrategy.serialize(this, obj);
        }
    }

    @Override
    public final SerializersModule getSerializersModule() {
        return this.serializersModule;
    }

    @Override
    public final void encodeTaggedNull(Object obj) {
        // Null values are not stored.
    }

    @Override
    public final void encodeTaggedValue(Object obj, Object obj2) {
        String str = (String) obj;
        this.values.put(str, toStorable(obj2));
    }

    public final Object toStorable(Object obj) {
        // Mode 0 stores the 42 Int as the value 42; any other mode stores the text "42".
        switch (this.mode) {
            case 0:
                return obj;
            default:
                return obj.toString();
        }
    }
}
