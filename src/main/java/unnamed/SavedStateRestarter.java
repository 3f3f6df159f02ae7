/*
 * Registers itself with the registry at construction under androidx.savedstate.Restarter.
 * saveState returns a Bundle holding the entries of restorableClasses, in insertion order and
 * without duplicates, as a string array list under classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class SavedStateRestarter implements StateSaver {
    public final LinkedHashSet restorableClasses = new LinkedHashSet();

    public SavedStateRestarter(StateRegistry registry) {
        registry.register("androidx.savedstate.Restarter", this);
    }

    @Override // unnamed.StateSaver
    public final Bundle saveState() {
        Bundle bundle = OsmSettings.bundleOf(Arrays.copyOf(new ClipboardImage[0], 0));
        bundle.putStringArrayList("classes_to_restore", ListConversions.toArrayList(CollectionConversions.toList(this.restorableClasses)));
        return bundle;
    }
}
