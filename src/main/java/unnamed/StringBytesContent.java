/*
 * Encoded content backed by the bytes of a string: size is the byte count, and writeTo emits each
 * byte in order as an 8-bit value.
 */
package unnamed;

import java.util.Objects;

public final class StringBytesContent extends EncodedContent {
    public final byte[] bytes;

    public StringBytesContent(String string) {
        // requireNonNull throws on a null string before its bytes are computed.
        super(ContentKind.DEFAULT, Objects.requireNonNull(string));
        this.bytes = StringsPrefixKt.toBytes(string);
    }

    @Override // unnamed.EncodedContent
    public final int size() {
        return this.bytes.length;
    }

    @Override // unnamed.EncodedContent
    public final void writeTo(LambdaFactory out) {
        for (byte b : this.bytes) {
            out.append(b, 8);
        }
    }
}
