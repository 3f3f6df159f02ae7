/*
 * Filter that feeds search suggestions into an adapter: performFiltering queries a cursor for the
 * typed text and wraps it in FilterResults, publishResults hands a new cursor to the adapter, and
 * convertResultToString lets the adapter turn a cursor row into text. The adapter field must be
 * set before filtering starts.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SuggestionsFilter extends Filter {
    public SuggestionsAdapter adapter;

    @Override
    public final CharSequence convertResultToString(Object object) {
        return adapter.convertToString((Cursor) object);
    }

    @Override
    public final FilterResults performFiltering(CharSequence sequence) {
        // The adapter must be a SearchSuggestionsAdapter, otherwise this cast throws
        // ClassCastException.
        SearchSuggestionsAdapter searchAdapter = (SearchSuggestionsAdapter) adapter;
        View view = searchAdapter.searchView;
        String query = sequence == null ? "" : sequence.toString();
        Cursor cursor = null;
        // Only query while the search view is actually shown
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                cursor = searchAdapter.querySuggestions(searchAdapter.searchInfo, query);
                if (cursor != null) {
                    // getCount runs inside the try so a RuntimeException from it is logged and the
                    // cursor closed instead of escaping.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }


    @Override
    public final void publishResults(CharSequence sequence, FilterResults results) {
        SuggestionsAdapter suggestionsAdapter = this.adapter;
        Cursor currentCursor = suggestionsAdapter.cursor;
        Object values = results.values;
        // A null result leaves the current cursor showing, and the same cursor is not set again.
        if (values != null && values != currentCursor) {
            suggestionsAdapter.changeCursor((Cursor) values);
        }
    }
}
