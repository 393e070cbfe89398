package app.pelsaren;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

/**
 * Adapter for the suggestions of a search view, read from the searchable's suggestion provider.
 */
public abstract class SearchSuggestionAdapter extends AdapterHolder {
    public final Context context;
    public final View searchView;
    public final SearchableInfo searchable;

    public SearchSuggestionAdapter(Context context, View searchView, SearchableInfo searchable) {
        this.context = context;
        this.searchView = searchView;
        this.searchable = searchable;
        this.autoRequery = true;
    }

    /** The text a chosen suggestion puts into the query field, or null if it gives none. */
    public CharSequence convertToString(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int column = cursor.getColumnIndex("suggest_intent_query");
        return column >= 0 ? cursor.getString(column) : null;
    }

    /** Asks the searchable's suggestion provider for suggestions matching the query (at most 50). */
    public Cursor querySuggestions(SearchableInfo searchable, String query) {
        if (searchable == null) {
            return null;
        }
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(authority).query("").fragment("");
        String path = searchable.getSuggestPath();
        if (path != null) {
            builder.appendEncodedPath(path);
        }
        builder.appendPath("search_suggest_query");
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        // The query goes in as a selection argument when the provider declares a selection,
        // otherwise as the last path segment.
        if (selection != null) {
            selectionArgs = new String[]{query};
        } else {
            builder.appendPath(query);
        }
        builder.appendQueryParameter("limit", "50");
        return this.context.getContentResolver().query(builder.build(), null, selection, selectionArgs, null);
    }
}
