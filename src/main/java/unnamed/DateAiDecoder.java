/*
 * Decodes an 84-bit expanded-field payload into text. It runs the inherited GTIN and weight steps,
 * then reads a 16-bit date field at bit 68 and writes it as a dated element unless it equals
 * 38400.
 */
package unnamed;

public final class DateAiDecoder extends ExpandedFieldDecoder {
    public final String dateAi;
    public final String valueAi;

    public DateAiDecoder(BitBuffer information, String valueAi, String dateAi) {
        super(information);
        this.dateAi = dateAi;
        this.valueAi = valueAi;
    }

    /**
     * Writes the digits above the low five as part of the element's identifier, so 312345 gives
     * (valueAi3), while extractValueRemainder keeps 12345.
     */
    @Override // unnamed.ExpandedFieldDecoder
    public final void appendAiValue(StringBuilder sb, int i) {
        sb.append('(');
        sb.append(this.valueAi);
        sb.append(i / 100000);
        sb.append(')');
    }

    @Override // unnamed.ExpandedFieldDecoder
    public final int extractValueRemainder(int i) {
        return i % 100000;
    }

    @Override // unnamed.ExpandedFieldDecoder
    public final String decodeInformation() throws DecodeFailure {
        if (((BitBuffer) information).size != 84) {
            throw DecodeFailure.getInstance();
        }
        StringBuilder sb = new StringBuilder();
        appendGtin(sb, 8);
        appendWeight(sb, 48, 20);
        int n = GeneralFieldDecoder.extractNumericValue(68, 16, (BitBuffer) ((GeneralFieldDecoder) this.generalDecoder).information);
        if (n != 38400) {
            sb.append('(');
            sb.append(this.dateAi);
            sb.append(')');
            // Packed as day + 32 × (month − 1 + 12 × year): 12345 gives day 25, month 2 and year
            // 32, appended as 320225 with each part padded to two digits.
            int day = n % 32;
            int rest = n / 32;
            int month = (rest % 12) + 1;
            int year = rest / 12;
            if (year / 10 == 0) {
                sb.append('0');
            }
            sb.append(year);
            if (month / 10 == 0) {
                sb.append('0');
            }
            sb.append(month);
            if (day / 10 == 0) {
                sb.append('0');
            }
            sb.append(day);
        }
        return sb.toString();
    }
}
