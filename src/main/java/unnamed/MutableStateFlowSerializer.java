/*
 * Serializes a yg1 by encoding only its current value with the wrapped serializer a. Deserializes
 * by decoding a value with a and passing it to bd1.a. The descriptor is built once in the
 * constructor and reuses the value serializer's kind under the name
 * kotlinx.coroutines.flow.MutableStateFlow.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MutableStateFlowSerializer implements KSerializer<yg1> {

    public final KSerializer a;
    public final SerialDescriptor descriptor;

    public MutableStateFlowSerializer(KSerializer valueSerializer) {
        this.a = valueSerializer;
        SerialKind kind = this.a.getDescriptor().getKind();
        // A primitive value kind gets a primitive descriptor of the same kind. Any other kind gets
        // a descriptor that wraps the value's own descriptor under the new serial name.
        this.descriptor = (SerialDescriptor) (kind instanceof PrimitiveKind
                ? SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.coroutines.flow.MutableStateFlow", (PrimitiveKind) kind)
                : SerialDescriptorsKt.SerialDescriptor("kotlinx.coroutines.flow.MutableStateFlow", this.a.getDescriptor()));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, yg1 value) {
        // The value must also be an ld2, or the cast throws ClassCastException before anything is
        // encoded.
        encoder.encodeSerializableValue(this.a, ((ld2) value).getValue());
    }

    @Override
    public yg1 deserialize(Decoder decoder) {
        return (yg1) bd1.a(decoder.decodeSerializableValue(this.a));
    }
}
