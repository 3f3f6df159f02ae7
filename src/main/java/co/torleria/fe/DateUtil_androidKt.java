/*
 * Reads today's date from a Calendar in the default time zone, adding 1 because Calendar months
 * start at 0.
 */
package co.torleria.fe;

import java.util.Calendar;

public final class DateUtil_androidKt {
    public static final SimpleDate getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new SimpleDate(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
    }
}
