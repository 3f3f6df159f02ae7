/*
 * Date helpers built on SimpleDate. They convert epoch milliseconds by counting days and shift
 * today's date. They also format "year-month-day" strings and SimpleDate values with Indonesian
 * month abbreviations. Parsing goes through DateHelper, and unparsable input comes back unchanged
 * instead of throwing.
 */
package co.torleria.fe;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DateUtilKt {
    /**
     * Gregorian rule: 2024 and 2000 are leap years, but 1900 is not.
     */
    private static final boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    // Converts epoch milliseconds to a calendar date by counting whole days from 1970-01-01.
    public static final SimpleDate toSimpleDate(long epochMillis) {
        long totalSeconds = epochMillis / 1000L;
        // Integer division drops the time of day, and no time-zone offset is applied, so the
        // result is the UTC calendar date.
        long epochDay = totalSeconds / 86400;
        int year = 1970;
        int daysLeft = (int) epochDay;
        while (true) {
            int daysInYear = isLeapYear(year) ? 366 : 365;
            if (daysLeft < daysInYear) {
                break;
            }
            daysLeft -= daysInYear;
            year++;
        }
        int[] daysInMonths = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int month = 1;
        while (true) {
            // Example: 2,678,400,000 ms is 31 days, which uses up January and lands on month 2
            // with 0 days left, giving 1970-02-01.
            int daysInMonth = (month != 2 || !isLeapYear(year)) ? daysInMonths[month - 1] : 29;
            if (daysLeft >= daysInMonth) {
                daysLeft -= daysInMonth;
                month++;
            } else {
                return new SimpleDate(year, month, daysLeft + 1);
            }
        }
    }

    public static final String getTodayDate() {
        return DateHelper.INSTANCE.today().toString();
    }

    private static final SimpleDate toDateOrNull(String dateStr) {
        return DateHelper.INSTANCE.parse(dateStr);
    }

    public static final String todayMinusDays(int days) {
        // Subtracts by passing a negative count, so 7 gives the date a week before today.
        return DateHelper.INSTANCE.today().plusDays(-days).toString();
    }

    public static final String formatDisplayDate(String dateStr) {
        List monthNames = CollectionsKt.listOf(new String[]{"Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des"});
        try {
            List parts = StringsKt.split(dateStr, new String[]{"-"}, false, 0);
            if (parts.size() == 3) {
                String year = (String) parts.get(0);
                String month = (String) parts.get(1);
                String day = (String) parts.get(2);
                // "2024-03-05" becomes "5 Mar 2024" because each part is parsed as an integer; a
                // month outside 1..12 or a bad part returns the input as is.
                String monthStr = (String) CollectionsKt.getOrNull(monthNames, Integer.parseInt(month) - 1);
                if (monthStr != null) {
                    return Integer.parseInt(day) + " " + monthStr + " " + Integer.parseInt(year);
                }
                return dateStr;
            }
            return dateStr;
        } catch (Exception e) {
            return dateStr;
        }
    }

    public static final String formatDdMmmYyyy(SimpleDate date) {
        List monthNames = CollectionsKt.listOf(new String[]{"Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des"});
        String monthStr = (String) CollectionsKt.getOrNull(monthNames, date.getMonth() - 1);
        if (monthStr == null) {
            // A month outside 1..12 falls back to its two-digit number: day 5 of month 3 in 2024
            // gives "05/Mar/2024", and month 13 gives "05/13/2024".
            monthStr = StringsKt.padStart(String.valueOf(date.getMonth()), 2, '0');
        }
        String ddStr = StringsKt.padStart(String.valueOf(date.getDay()), 2, '0');
        return ddStr + "/" + monthStr + "/" + date.getYear();
    }
}
