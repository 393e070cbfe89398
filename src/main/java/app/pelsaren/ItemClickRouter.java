/*
 * One item-click listener shared by several widgets, with kind choosing the behaviour. Kind 0
 * forwards the clicked position to a SearchView, and kind 1 ignores clicks. Any other kind casts
 * target to oc1, passes it the chosen item and repeats the click to that view's own listener. Its
 * popup is then dismissed.
 */
package app.pelsaren;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class ItemClickRouter implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0: {
                Object searchTarget = this.target;
                ((SearchView) searchTarget).p(i);
                return;
            }
            case 1: {
                // list fragments take no action on item clicks here
                return;
            }
            default: {
                Object textView = this.target;
                Object item;
                // A negative position means no row was given. The item then comes from the popup's
                // current selection, or is null when the popup is not showing.
                if (i < 0) {
                    f81 popup = ((oc1) textView).e;
                    item = !popup.z.isShowing() ? null : popup.c.getSelectedItem();
                } else {
                    item = ((oc1) textView).getAdapter().getItem(i);
                }
                oc1.a((oc1) textView, item);
                oc1 autoComplete = (oc1) textView;
                AdapterView.OnItemClickListener onItemClickListener = autoComplete.getOnItemClickListener();
                f81 listPopup = autoComplete.e;
                View selectedView = null;
                if (onItemClickListener != null) {
                    // The incoming view, position and id are used only when a view and a valid
                    // position both arrived. Otherwise all three come from the popup, giving null,
                    // -1 and Long.MIN_VALUE when it is hidden.
                    if (view != null && i >= 0) {
                        selectedView = view;
                    } else {
                        // fall back to the popup's current selection
                        View popupView = listPopup.z.isShowing() ? listPopup.c.getSelectedView() : null;
                        int selectedItemPosition = !listPopup.z.isShowing() ? -1 : listPopup.c.getSelectedItemPosition();
                        long selectedItemId = Long.MIN_VALUE;
                        if (listPopup.z.isShowing()) {
                            selectedItemId = listPopup.c.getSelectedItemId();
                        }
                        selectedView = popupView;
                        i = selectedItemPosition;
                        j = selectedItemId;
                    }
                    // The listener receives listPopup.c as its AdapterView argument in place of
                    // adapterView.
                    onItemClickListener.onItemClick(listPopup.c, selectedView, i, j);
                }
                // The popup is dismissed after every click, whether or not a listener is set.
                listPopup.dismiss();
                return;
            }
        }
    }
}
