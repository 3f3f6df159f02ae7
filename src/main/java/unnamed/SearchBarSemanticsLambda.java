/*
 * Binds a label, an enabled flag and a hint to a semantics callback that calls SearchBarDefaults.s
 * for kind 0 and SearchBarDefaults.n for any other kind.
 */
package unnamed;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SearchBarSemanticsLambda implements ComposableFunction1 {
    public final String hint;
    public final boolean enabled;
    public final String label;
    public final int kind;

    /**
     * The first String becomes label and the third becomes hint, and invoke passes them back in
     * that same order around enabled.
     */
    public SearchBarSemanticsLambda(String str, boolean z, String str2, int i) {
        this.label = str;
        this.enabled = z;
        this.hint = str2;
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SearchBarDefaults.s(this.label, this.enabled, this.hint, (SemanticsPropertyReceiver) obj);
            default:
                return SearchBarDefaults.n(this.label, this.enabled, this.hint, (SemanticsPropertyReceiver) obj);
        }
    }
}
