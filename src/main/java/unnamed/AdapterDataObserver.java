/*
 * Keeps a suggestions adapter in step with its data set: a change marks the adapter's data valid
 * and refreshes its views, and an invalidation marks it invalid and notifies invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

public final class AdapterDataObserver extends DataSetObserver {
    public final SearchSuggestionsAdapter adapter;

    public AdapterDataObserver(SearchSuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        this.adapter.dataValid = true;
        this.adapter.notifyDataSetChanged();
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        this.adapter.dataValid = false;
        this.adapter.notifyDataSetInvalidated();
    }
}
