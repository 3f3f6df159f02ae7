/*
 * Keeps a SearchView's child views in step with its query text; only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTextWatcher
implements TextWatcher {
    public final SearchView searchView;

    public SearchViewTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SearchView searchView = this.searchView;
        // The text is read from k0 and stored in Q0 in one step, then tested, so empty is true for
        // both null and zero-length text.
        boolean empty = TextUtils.isEmpty(searchView.Q0 = searchView.k0.getText());
        searchView.p(!empty);
        boolean enabled = searchView.P0;
        // 8 and 0 are View.GONE and View.VISIBLE. r0 becomes visible only when P0 is set, I0 is
        // clear and the text is empty.
        int visibility = 8;
        if (enabled && !searchView.I0 && empty) {
            searchView.p0.setVisibility(8);
            visibility = 0;
        }
        searchView.r0.setVisibility(visibility);
        searchView.l();
        searchView.o();
        charSequence.toString();
    }
}
