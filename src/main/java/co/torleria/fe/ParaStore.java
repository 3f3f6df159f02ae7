/*
 * Stores and looks up a CO1 string per tenant slug in the app preferences. Every read and write
 * goes through key, which trims and upper-cases the slug, so " yaza " and "YAZA" share the entry
 * "para_CO1_YAZA". Reads return the trimmed stored value. They return null when the slug or the
 * stored text is missing or blank.
 */
package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Simpan CO1 per slug tenant di preferensi.
 *
 *  key = "para_CO1_" + slug (di-trim, huruf besar)
 */
@StabilityInferred(parameters = 1)
public final class ParaStore {

    public static final int $stable = 0;

    public static final ParaStore INSTANCE = new ParaStore();

    private ParaStore() {
    }



    /**
     * Nothing is written when slug or co1 is null or it is blank, so any earlier value is
     * kept. The stored value is trimmed first.
     */
    public final void saveCo1(String slug, String co1) {
        if (slug != null && !StringsKt.isBlank(slug)) {
            if (co1 != null && !StringsKt.isBlank(co1)) {
                Platform_androidKt.writePrefs(this.key(slug), StringsKt.trim(co1).toString());
            }
        }
    }

    /**
     * A null or blank slug gives null without touching the preferences; a stored value that is
     * blank after trimming also gives null.
     */
    public final String getCo1(String slug) {
        if (slug != null && !StringsKt.isBlank(slug)) {
            final String co1 = Platform_androidKt.readPrefs(this.key(slug));
            if (co1 != null) {
                final String trimmed = StringsKt.trim(co1).toString();
                if (trimmed == null) {
                    return null;
                } else if (!StringsKt.isBlank(trimmed)) {
                    return trimmed;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    public final String getAnyCo1() {
        // The fixed slugs are checked in this order, and the first one holding a non-blank value
        // wins. Null means none of them has one.
        final List<String> slugs = (List<String>) CollectionsKt.listOf(new String[]{"YAZA", "DEMOPRS", "SAMPLE"});

        for (String slug : slugs) {
            final String co1 = this.getCo1(slug);
            if (co1 != null) {
                return co1;
            }
        }
        return null;
    }


    private final String key(String slug) {
        final String trimmed = StringsKt.trim(slug).toString();
        // Locale.ROOT keeps the upper-casing independent of the device language, so a slug maps to
        // the same key on every device.
        final String suffix = trimmed.toUpperCase(Locale.ROOT);
        suffix.getClass();
        return "para_CO1_" + suffix;
    }
}
