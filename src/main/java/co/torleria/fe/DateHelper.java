/*
 * Singleton that parses "year-month-day" strings into SimpleDate and supplies today's date from
 * the device calendar.
 */
package co.torleria.fe;

import java.util.List;

import kotlin.text.StringsKt;

final class DateHelper {
    public static final DateHelper INSTANCE = new DateHelper();

    private DateHelper() {
    }

    public final SimpleDate parse(String dateString) {
        try {
            // Exactly three dash-separated integer parts are required; any other count or a
            // non-number returns null, and values are not range-checked here.
            List parts = StringsKt.split(dateString, new String[]{"-"}, false, 0);
            if (parts.size() == 3) {
                String year = (String) parts.get(0);
                String month = (String) parts.get(1);
                String day = (String) parts.get(2);
                return new SimpleDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final SimpleDate today() {
        return DateUtil_androidKt.getCurrentDate();
    }
}
