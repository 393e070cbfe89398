package app.pelsaren;

import android.database.Cursor;
import android.widget.BaseAdapter;

/**
 * List adapter over a database cursor. dataValid is false once the cursor's data was invalidated;
 * with autoRequery the cursor is requeried when its content changes (see CursorObserver).
 */
public abstract class AdapterHolder extends BaseAdapter implements TagInterface {
    public boolean dataValid;
    public boolean autoRequery;
    public Cursor cursor;

    @Override
    public int getCount() {
        Cursor cursor = this.cursor;
        return (this.dataValid && cursor != null) ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        Cursor cursor = this.cursor;
        if (!this.dataValid || cursor == null) {
            return null;
        }
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = this.cursor;
        if (this.dataValid && cursor != null && cursor.moveToPosition(position)) {
            int idColumn = cursor.getColumnIndex("_id");
            return idColumn >= 0 ? cursor.getLong(idColumn) : 0;
        }
        return 0;
    }

    /** Shows the new cursor and closes the one it replaces. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = this.cursor;
        if (newCursor == old) {
            return;
        }
        this.cursor = newCursor;
        if (newCursor != null) {
            this.dataValid = true;
            notifyDataSetChanged();
        } else {
            this.dataValid = false;
            notifyDataSetInvalidated();
        }
        if (old != null) {
            old.close();
        }
    }
}
