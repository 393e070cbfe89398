/*
 * Runs search suggestion queries as an android.widget.Filter and feeds the resulting Cursor to the
 * adapter. The query runs in performFiltering, and the new cursor is swapped in by publishResults.
 * `adapter` must be a SearchSuggestionAdapter that is also an AdapterHolder, or the casts throw.
 */
package app.pelsaren;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SuggestionCursorFilter extends Filter {
    public TagInterface adapter;

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        Cursor cursor = (Cursor) obj;
        return ((SearchSuggestionAdapter) this.adapter).convertToString(cursor);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        SearchSuggestionAdapter suggestionAdapter = (SearchSuggestionAdapter) this.adapter;
        // A null constraint is queried as an empty string.
        String string = charSequence == null ? "" : charSequence.toString();
        View view = suggestionAdapter.searchView;
        Cursor suggestions = null;
        // Suggestions are only queried while the search view is shown
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                suggestions = suggestionAdapter.querySuggestions(suggestionAdapter.searchable, string);
                if (suggestions != null) {
                    // Touching the count makes the cursor load here, during filtering, instead of
                    // later when the list reads it.
                    suggestions.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                suggestions = null;
            }
        }
        Cursor cursor = suggestions;
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        TagInterface tagInterface = this.adapter;
        Cursor cursor = ((AdapterHolder) tagInterface).cursor;
        Object obj = filterResults.values;
        // A null result keeps the current cursor rather than clearing it, and getting the same
        // cursor back skips changeCursor.
        if (obj == null || obj == cursor) {
            return;
        }
        Cursor newCursor = (Cursor) obj;
        ((SearchSuggestionAdapter) tagInterface).changeCursor(newCursor);
    }
}
