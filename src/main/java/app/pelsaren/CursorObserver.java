/*
 * Forwards content-change notifications to an owner object chosen by kind. The one constructor
 * shown sets kind 0 with an AdapterHolder owner, whose cursor is requeried on each change while
 * autoRequery is on. Kind 1 routes the Uri-carrying onChange to an OwnerRefresher. Every other
 * case falls back to ContentObserver's defaults.
 */
package app.pelsaren;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public final class CursorObserver extends ContentObserver {
    /** Selects which owner behaviour this observer dispatches to. */
    public final int kind;
    public final Object owner;

    public CursorObserver(AdapterHolder holder) {
        // new Handler() binds to the calling thread's Looper, so notifications are delivered on
        // that thread; building this on a thread without a Looper throws.
        super(new Handler());
        this.kind = 0;
        this.owner = holder;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean z) {
        switch (this.kind) {
            case 0: {
                AdapterHolder adapterHolder = (AdapterHolder) this.owner;
                if (adapterHolder.autoRequery) {
                    Cursor cursor = adapterHolder.cursor;
                    // A null or closed cursor is skipped and dataValid keeps its old value;
                    // otherwise dataValid takes requery()'s result, which is false when the
                    // requery fails.
                    if (cursor != null && !cursor.isClosed()) {
                        adapterHolder.dataValid = adapterHolder.cursor.requery();
                    }
                }
                return;
            }
            default:
                super.onChange(z);
                return;
        }
    }

    @Override
    public final void onChange(boolean z, Uri uri) {
        int i = this.kind;
        switch (i) {
            case 1:
                ((OwnerRefresher) this.owner).refresh();
                return;
            default:
                super.onChange(z, uri);
                return;
        }
    }
}
