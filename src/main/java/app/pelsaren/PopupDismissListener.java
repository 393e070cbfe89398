/*
 * Clears an owner's reference to the dialog that has just closed. Kinds 0 and 1 treat the owner as
 * a WardrobePromoManager and clear its promoDialog. Any other kind treats it as a HomeFragment and
 * clears its activePanel. The owner's type must match the kind, or the cast throws
 * ClassCastException.
 */
package app.pelsaren;

import android.app.Dialog;
import android.content.DialogInterface;

import com.lorlenix.pelsaren.ui.home.HomeFragment;

public final class PopupDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;

    public final Object owner;

    public final Dialog dialog;

    public PopupDismissListener(Object owner, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        Object obj = this.owner;
        switch (kind) {
            case 0: {
                WardrobePromoManager manager = (WardrobePromoManager) obj;
                NullChecks.checkNotNullParameter(manager, "this$0");
                NullChecks.checkNotNullParameter(dialog, "$popup");
                // Cleared only while the field still holds this exact dialog, so a newer dialog
                // stored after this one opened keeps its reference when the old dismiss event
                // arrives.
                if (manager.promoDialog == dialog) {
                    manager.promoDialog = null;
                }
                break;
            }
            case 1: {
                WardrobePromoManager manager = (WardrobePromoManager) obj;
                NullChecks.checkNotNullParameter(manager, "this$0");
                NullChecks.checkNotNullParameter(dialog, "$popup");
                if (manager.promoDialog == dialog) {
                    manager.promoDialog = null;
                }
                break;
            }
            default: {
                HomeFragment fragment = (HomeFragment) obj;
                String lastTab = HomeFragment.lastSelectedTab;
                NullChecks.checkNotNullParameter(fragment, "this$0");
                NullChecks.checkNotNullParameter(dialog, "$panel");
                // The same identity guard protects the fragment's current panel.
                if (fragment.activePanel == dialog) {
                    fragment.activePanel = null;
                }
                break;
            }
        }
    }
}
