package co.torleria.fe;

import java.util.List;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

import kotlin.Triple;
import kotlin.text.StringsKt;

/**
 * Leave date helpers.
 *
 * Membaca nilai tanggal dari JSON (string atau epoch) dan menghitung tanggal akhir cuti.
 */
public final class LeaveDateUtilKt {

    /**
     * Returns the primitive's text when it is a JSON string; otherwise the content is read as a number
     * and formatted as an epoch date. Null or unusable input gives "".
     */
    public static final String parseDateValue(JsonElement el) {
        if (el == null) return "";
        final String s = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(el));
        if (s != null && JsonElementKt.getJsonPrimitive(el).isString()) return s;
        final Number n = StringsKt.toLongOrNull(JsonElementKt.getJsonPrimitive(el).getContent());
        final String epochDate = n == null ? null : epochToString(n.longValue());
        return epochDate != null ? epochDate : "";
    }


    /** Tanggal akhir dari tanggal mulai (tahun-bulan-tanggal) untuk rentang sejumlah hari. */
    public static final String endDateFrom(String start, int work) {
        start.getClass();
        if (start.length() == 0) return "";
        // work counts the start day itself, so 1 or less returns start. Example: 2024-02-27 with
        // work 3 gives 2024-02-29, a leap day.
        final int days = work - 1;
        if (days <= 0) return start;

        // Needs exactly three dash-separated numeric parts; any other shape returns start
        // unchanged.
        final List<String> p = StringsKt.split(start, new String[]{"-"}, false, 0);
        if (p.size() != 3) return start;

        final Integer y = StringsKt.toIntOrNull(p.get(0));
        if (y == null) return start;
        final int year = y;
        final Integer m = StringsKt.toIntOrNull(p.get(1));
        if (m == null) return start;
        final int month = m;
        final Integer d = StringsKt.toIntOrNull(p.get(2));
        if (d == null) return start;
        final int day = d;

        // Adding whole days carries across month and year ends. Example: 2023-12-30 plus 3 days
        // gives 2024-01-02.
        final long z = daysFromCivil(year, month, day) + days;
        final Triple<Integer, Integer, Integer> c = civilFromDays(z);
        final StringBuilder sb = (new StringBuilder()).append(c.getFirst().intValue()).append('-');
        final int endMonth = c.getSecond().intValue();
        sb.append(StringsKt.padStart(String.valueOf(endMonth), 2, '0'))
                .append('-');
        final int endDay = c.getThird().intValue();
        return sb.append(StringsKt.padStart(String.valueOf(endDay), 2, '0'))
                .toString();
    }


    /** Jumlah hari sejak 1970-01-01 untuk tanggal kalender. */
    public static final long daysFromCivil(int y0, int m, int d) {
        // Counts from March, so the leap day ends the year and January or February belong to the
        // previous year. Example: daysFromCivil(1970, 1, 1) is 0.
        final int y = m <= 2 ? y0 - 1 : y0;
        final int era = ((y >= 0) ? y : y - 399) / 400;
        final int yoe = y - era * 400;
        final int doy = (((m + 9) % 12) * 153 + 2) / 5 + d - 1;
        final int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return (long) era * 146097L + (long) doe - 719468L;
    }


    /** Tanggal kalender (tahun, bulan, tanggal) dari jumlah hari sejak 1970-01-01. */
    public static final Triple<Integer, Integer, Integer> civilFromDays(long z0) {
        // This is the inverse of daysFromCivil. 719468 moves day 0 to 0000-03-01, and 146097 is
        // the number of days in 400 years. Example: civilFromDays(0) gives (1970, 1, 1).
        final long z = z0 + 719468L;
        long era = (z >= (long) 0 ? z : z - 146096L) / (long) 146097;
        final long doe = z - era * (long) 146097;
        long yoe = (doe - doe / (long) 1460 + doe / (long) 36524 - doe / (long) 146096) / (long) 365;
        long y = yoe + era * (long) 400;
        final long doy = doe - (yoe * (long) 365 + yoe / (long) 4 - yoe / (long) 100);
        final long mp = (5 * doy + 2) / (long) 153;
        final int d = (int) (doy - ((153 * mp + 2) / (long) 5) + 1);
        final int m = (int) (mp < (long) 10 ? mp + 3 : mp - 9);
        // Tahun dihitung mulai Maret, jadi Januari/Februari masuk tahun berikutnya
        if (m <= 2) {
            ++y;
        }

        return new Triple<>((int) y, m, d);
    }


    public static final String epochToString(long v) {
        // Zero or negative means there is no date. Values below 1e12 are taken as seconds, so
        // 1700000000 becomes 1700000000000 ms.
        if (v <= 0L) return "";
        final long ms = v < 1000000000000L ? v * (long)1000 : v;
        return Location_androidKt.formatEpochDate(ms);
    }
}
