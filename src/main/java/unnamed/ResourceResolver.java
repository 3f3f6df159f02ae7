/*
 * Picks the one ResourceFile of a ResourceEntry that best fits a ResourceContext, narrowing the
 * entry's files in fixed stages: language, region, theme, then screen density. Most stages keep
 * the files whose qualifiers hold the context's value and, when none remain, fall back to files
 * with no qualifier of that kind, as tested by hasKind. A stage left with exactly one file returns
 * it at once and skips the later stages. More than one file at the end throws
 * IllegalStateException listing them, and none goes to ErrorHelpers.failWith.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ResourceResolver {
    public static final ResourceKeyFactory keyFactory = new ResourceKeyFactory();
    public static final ProvidableCompositionLocal LocalResources = CompositionLocalKt.staticCompositionLocalOf(new FactoryLambdas(16));

    static {
        // Reads ResourceDefaults so that it is initialized along with this class.
        int value = ResourceDefaults.value;
    }

    /**
     * Suppose the files are one tagged with the context's language, one tagged with that language
     * and the context's region, and one untagged: the second is returned after the region stage.
     * If the second file's region differs from the context's, the first is returned as the only
     * language file without a region.
     */
    public static final ResourceFile resolveResource(ResourceEntry entry, ResourceContext context) {
        // A null entry or context throws NullPointerException here.
        entry.getClass();
        context.getClass();
        Iterable items = CollectionHelpers.toList((Iterable) entry.items);
        ArrayList candidates = new ArrayList<>();
        // Files for the context's language, then those of them for its region.
        for (ResourceFile file : (Iterable<ResourceFile>) items) {
            if (file.qualifiers.contains(context.language)) candidates.add(file);
        }
        ArrayList filtered = new ArrayList<>();
        int size = candidates.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object o = candidates.get(position);
            position++;
            if (((ResourceFile) o).qualifiers.contains(context.region)) filtered.add(o);
        }
        // An empty stage falls back to a wider list rather than ending the search: the language's
        // files without a region, then the files with neither a language nor a region.
        if (filtered.isEmpty()) {
            filtered = new ArrayList<>();
            int candidateCount = candidates.size();
            int candidateIndex = 0;
            while (candidateIndex < candidateCount) {
                Object o = candidates.get(candidateIndex);
                candidateIndex++;
                if (!hasKind((ResourceFile) o, context.region)) filtered.add(o);
            }
            if (filtered.isEmpty()) {
                filtered = new ArrayList<>();
                // This last fallback scans every item, not just the language candidates.
                for (Object o : items) {
                    if (!hasKind((ResourceFile) o, context.language) && !hasKind((ResourceFile) o, context.region)) filtered.add(o);
                }
            }
        }
        // A single survivor returns here even if its theme or density differs from the context.
        if (filtered.size() == 1) {
            return (ResourceFile) CollectionHelpers.first(filtered);
        }
        ArrayList narrowed = new ArrayList<>();
        int filteredCount = filtered.size();
        int filteredIndex = 0;
        while (filteredIndex < filteredCount) {
            Object o = filtered.get(filteredIndex);
            filteredIndex++;
            if (((ResourceFile) o).qualifiers.contains(context.theme)) narrowed.add(o);
        }
        if (narrowed.isEmpty()) {
            narrowed = new ArrayList<>();
            int count = filtered.size();
            int i = 0;
            while (i < count) {
                Object o = filtered.get(i);
                i++;
                if (!hasKind((ResourceFile) o, context.theme)) narrowed.add(o);
            }
        }
        if (narrowed.size() == 1) {
            return (ResourceFile) CollectionHelpers.first(narrowed);
        }
        // Densities at or above the context's dpi are tried first, in the order of the first
        // comparator, and the first density that any remaining file carries wins.
        int dpi = context.density.dpi;
        ArrayList higher = new ArrayList<>();
        EntryList entries = ScreenDensity.entries;
        Iterator<Object> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (((ScreenDensity) o).dpi >= dpi) {
                higher.add(o);
            }
        }
        Iterator higherIterator = CollectionHelpers.sortedWith(higher, new ComparatorLambdas(3)).iterator();
        // Stays this empty list when no density reaches the context's dpi; otherwise it ends as
        // the last list tried, which is empty if none matched.
        List matches = EmptyItems.INSTANCE;
        ArrayList densityMatches;
        while (higherIterator.hasNext()) {
            ScreenDensity density = (ScreenDensity) higherIterator.next();
            densityMatches = new ArrayList<>();
            matches = densityMatches;
            int count = narrowed.size();
            int i = 0;
            while (i < count) {
                Object o = narrowed.get(i);
                i++;
                if (((ResourceFile) o).qualifiers.contains(density)) densityMatches.add(o);
            }
            if (!densityMatches.isEmpty()) {
                break;
            }
        }
        if (matches.isEmpty()) {
            // Densities below the context's dpi come next, taken from the list that
            // CollectionHelpers.minus builds from LDPI and the entries.
            ArrayList others = CollectionHelpers.minus(ScreenDensity.LDPI, entries);
            ArrayList lower = new ArrayList<>();
            int count = others.size();
            int i = 0;
            while (i < count) {
                Object o = others.get(i);
                i++;
                if (((ScreenDensity) o).dpi < dpi) {
                    lower.add(o);
                }
            }
            for (ScreenDensity density : (List<ScreenDensity>) CollectionHelpers.sortedWith(lower, new ComparatorLambdas(4))) {
                densityMatches = new ArrayList<>();
                matches = densityMatches;
                int matchCount = narrowed.size();
                int k = 0;
                while (k < matchCount) {
                    Object o = narrowed.get(k);
                    k++;
                    if (((ResourceFile) o).qualifiers.contains(density)) densityMatches.add(o);
                }
                if (!densityMatches.isEmpty()) {
                    break;
                }
            }
            // With no density match, the files without a density are kept, else the LDPI ones.
            if (matches.isEmpty()) {
                densityMatches = new ArrayList<>();
                matches = densityMatches;
                int total = narrowed.size();
                int k = 0;
                while (k < total) {
                    Object o = narrowed.get(k);
                    k++;
                    if (!hasKind((ResourceFile) o, context.density)) densityMatches.add(o);
                }
                if (densityMatches.isEmpty()) {
                    matches = new ArrayList<>();
                    int remaining = narrowed.size();
                    // index is still 0 from its declaration, so this scan covers every narrowed
                    // file.
                    while (index < remaining) {
                        Object o = narrowed.get(index);
                        index++;
                        if (((ResourceFile) o).qualifiers.contains(ScreenDensity.LDPI)) matches.add(o);
                    }
                }
            }
        }
        if (matches.size() == 1) {
            return (ResourceFile) CollectionHelpers.first(matches);
        }
        boolean empty = matches.isEmpty();
        String id = entry.id;
        if (!empty) {
            // Several files survive here only when nothing in the stages tells them apart; their
            // joined list goes into the message.
            throw new IllegalStateException(("Resource with ID='" + id + "' has more than one file: " + CollectionHelpers.joinToString(matches, null, null, null, new TransformLambdas(28), 31)).toString());
        }
        ErrorHelpers.failWith("Resource with ID='", id, "' not found");
        return null;
    }

    /** Whether the file has a qualifier of the same kind as the given one (language, region, theme or density). */
    private static boolean hasKind(ResourceFile file, Object qualifier) {
        for (Object q : file.qualifiers) {
            // Uses exact class equality, so a qualifier whose runtime class is a subclass of the
            // given one's class counts as a different kind.
            if (q.getClass() == qualifier.getClass()) return true;
        }
        return false;
    }
}
