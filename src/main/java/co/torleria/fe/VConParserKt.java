/*
 * Converts a local schedule string such as "2024-05-01T09:30:00" or "2024-05-01 09:30" into UTC
 * epoch milliseconds, using a timezone code to choose the offset. Malformed input never throws;
 * the method returns 0 instead, and any numeric field that fails to parse counts as 0.
 */
package co.torleria.fe;

import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class VConParserKt {
    public static final long parseVConStartTime(String dateStr, String tzCode) {
        try {
            String normalized = StringsKt.replace(dateStr, "T", " ", false);
            String[] separators = {" "};
            List parts = StringsKt.split(normalized, separators, false, 0);
            // Date and time must be separated by a single space or a T. With two spaces the time
            // part is empty, it splits into one element, and the result is 0.
            if (parts.size() >= 2) {
                List dateParts = StringsKt.split((CharSequence) parts.get(0), new String[]{"-"}, false, 0);
                List timeParts = StringsKt.split((CharSequence) parts.get(1), new String[]{":"}, false, 0);
                if (dateParts.size() >= 3 && timeParts.size() >= 2) {
                    Integer yearOrNull = StringsKt.toIntOrNull((String) dateParts.get(0));
                    int year = yearOrNull != null ? yearOrNull.intValue() : 0;
                    Integer monthOrNull = StringsKt.toIntOrNull((String) dateParts.get(1));
                    int month = monthOrNull != null ? monthOrNull.intValue() : 0;
                    Integer dayOrNull = StringsKt.toIntOrNull((String) dateParts.get(2));
                    int day = dayOrNull != null ? dayOrNull.intValue() : 0;
                    Integer hourOrNull = StringsKt.toIntOrNull((String) timeParts.get(0));
                    int hour = hourOrNull != null ? hourOrNull.intValue() : 0;
                    Integer minuteOrNull = StringsKt.toIntOrNull((String) timeParts.get(1));
                    int minute = minuteOrNull != null ? minuteOrNull.intValue() : 0;
                    // Seconds are optional, and a fractional value such as "05.250" fails to parse
                    // and becomes 0.
                    Integer secondOrNull = timeParts.size() > 2 ? StringsKt.toIntOrNull((String) timeParts.get(2)) : null;
                    int second = secondOrNull != null ? secondOrNull.intValue() : 0;
                    // Days since 1970-01-01 from a civil date, with the year starting in March.
                    if (month <= 2) {
                        year--;
                        month += 12;
                    }
                    // era and yearOfEra keep the division correct for negative years. Example:
                    // "1970-01-01 07:00" gives year 1969, month 13, era 4, yearOfEra 369 and
                    // dayOfYear 306, so 584388 + 134685 + 92 - 3 + 306 - 719468 = 0 days.
                    int era = (year >= 0 ? year : year - 399) / 400;
                    int yearOfEra = year - era * 400;
                    int dayOfYear = ((month - 3) * 153 + 2) / 5 + day - 1;
                    long epochMillis = (minute * 60L
                            + (hour * 3600L + (era * 146097L + (yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear) - 719468L) * 86400L) + second)
                            * 1000L;
                    // A null tzCode throws here and ends in the 0 result. Continuing the example
                    // with "WIB", 25200000 local ms minus 7 hours gives 0, which looks the same as
                    // a parse failure.
                    String upperCase = tzCode.toUpperCase(Locale.ROOT);
                    // Local time to UTC: WITA is UTC+8, WIT is UTC+9, anything else UTC+7.
                    return epochMillis - (upperCase.equals("WITA") ? 8 : upperCase.equals("WIT") ? 9 : 7) * 3600000L;
                }
            }
        } catch (Exception e) {
        }
        return 0L;
    }
}
