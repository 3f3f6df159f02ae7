/*
 * Listens for focus changes on a view and forwards each change to the listener taken from the
 * wrapped SearchView, if one is set. It reports the SearchView rather than the view that actually
 * changed focus, keeping the same hasFocus value.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusForwarder implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusForwarder(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchView searchView = this.searchView;
        // The listener is read on every call, so one set or cleared later is picked up without
        // re-registering.
        View.OnFocusChangeListener onFocusChangeListener = searchView.F0;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(searchView, hasFocus);
        }
    }
}
