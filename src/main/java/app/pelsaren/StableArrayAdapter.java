/*
 * An ArrayAdapter whose item ids equal their positions and which reports those ids as stable, so a
 * list view treats each position as the same item across data changes.
 */
package app.pelsaren;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableArrayAdapter extends ArrayAdapter<Object> {
    public StableArrayAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
