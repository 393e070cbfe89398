package app.pelsaren;

import android.database.DataSetObserver;

/**
 * Routes data-set events to one of two targets chosen by kind: 0 means a PopupMenuBase, and any
 * other value means an AdapterHolder. The target must match its kind, or the cast throws
 * ClassCastException.
 */
public final class ObserverAdapter extends DataSetObserver {

    public final int kind;
    public final Object target;

    public ObserverAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                PopupMenuBase popupMenuBase = (PopupMenuBase) this.target;
                // A change re-runs show only while the popup is already visible; a hidden popup
                // stays hidden.
                if (popupMenuBase.popup.isShowing()) {
                    popupMenuBase.show();
                    return;
                }
                return;
            default:
                AdapterHolder adapterHolder = (AdapterHolder) this.target;
                // dataValid is updated before the notification, so anything it reaches already
                // sees the new validity.
                adapterHolder.dataValid = true;
                adapterHolder.notifyDataSetChanged();
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                ((PopupMenuBase) this.target).dismiss();
                return;
            default:
                AdapterHolder adapterHolder = (AdapterHolder) this.target;
                adapterHolder.dataValid = false;
                adapterHolder.notifyDataSetInvalidated();
                return;
        }
    }
}
