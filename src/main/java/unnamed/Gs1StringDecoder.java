/*
 * Builds the text of a GS1 element string from a bit source in one of three fixed layouts chosen
 * by variant. Variants 0 and 1 call appendDigits with 8, then add identifier 392 or 393 with a
 * two-bit value read at position 48. Variant 1 also writes a zero-padded ten-bit number from
 * position 50. Each variant then decodes the remaining bits from position 50, 60 or 48 and appends
 * them.
 */
package unnamed;

public final class Gs1StringDecoder extends FieldDecoder {
    public final int variant;

    public Gs1StringDecoder(BitSource source, int variant) {
        super(source);
        this.variant = variant;
    }

    @Override // unnamed.FieldDecoder
    public final String parse() throws FormatError, DecodeError {
        int variant = this.variant;
        Object information = this.information;
        Object generalDecoder = this.generalDecoder;
        switch (variant) {
            case 0:
                {
                    FieldReader reader = (FieldReader) generalDecoder;
                    // A source of size below 48 is rejected with DecodeError before any field is
                    // read.
                    if (((BitSource) information).size < 48) {
                        throw DecodeError.instance();
                    }
                    StringBuilder builder = new StringBuilder();
                    appendDigits(builder, 8);
                    // Reads 2 bits at position 48, so n runs from 0 to 3 and becomes the fourth
                    // digit in the parentheses; for example, n = 2 gives (3922).
                    int n = FieldReader.extractNumber(48, 2, (BitSource) reader.information);
                    return builder.append("(392").append(n).append(')').append(reader.decodeFrom(50, null).text).toString();
                }
            case 1:
                {
                    FieldReader reader = (FieldReader) generalDecoder;
                    if (((BitSource) information).size < 48) {
                        throw DecodeError.instance();
                    }
                    StringBuilder builder = new StringBuilder();
                    appendDigits(builder, 8);
                    int n = FieldReader.extractNumber(48, 2, (BitSource) reader.information);
                    builder.append("(393");
                    builder.append(n);
                    builder.append(')');
                    // Ten bits at position 50 give 0 to 1023, which is why the remainder is
                    // decoded from 60, straight after them.
                    int number = FieldReader.extractNumber(50, 10, (BitSource) reader.information);
                    // left-pad the three-digit number with zeros
                    if (number / 100 == 0) {
                        builder.append('0');
                    }
                    // Traced: 7 passes both checks and prints 007, 42 passes only the first and
                    // prints 042, and 840 passes neither; values of 1000 or more print all four
                    // digits.
                    if (number / 10 == 0) {
                        builder.append('0');
                    }
                    return builder.append(number).append(reader.decodeFrom(60, null).text).toString();
                }
            default:
                {
                    // Default layout: writes (01), notes its length of 4 as an offset, and appends
                    // a four-bit value (0 to 15) read at position 4. It then calls appendDigitsAt
                    // with 8 and that offset and decodes everything from position 48 into the same
                    // builder.
                    StringBuilder builder = new StringBuilder();
                    builder.append("(01)");
                    int length = builder.length();
                    FieldReader reader = (FieldReader) generalDecoder;
                    builder.append(FieldReader.extractNumber(4, 4, (BitSource) reader.information));
                    appendDigitsAt(builder, 8, length);
                    return reader.decodeAllFrom(builder, 48);
                }
        }
    }
}
