/*
 * Returns today's date in the system default time zone as a four-digit year, a hyphen and a
 * two-digit zero-padded month.
 */
package co.torleria.fe.ui;

import java.time.LocalDate;
import java.util.Arrays;

public final class SlipScreenYearMonth_androidKt {
    public static final String currentYearMonth() {
        LocalDate date = LocalDate.now();
        String yearMonth = String.format("%04d-%02d", Arrays.copyOf(new Object[]{date.getYear(), date.getMonthValue()}, 2));
        return yearMonth;
    }
}
