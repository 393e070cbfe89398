/*
 * Click handler built with a dialog and a variant number; onClick switches on the variant, with 0
 * taking its own case and every other value taking the default.
 */
package app.pelsaren;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlenix.pelsaren.ui.home.CompanionPermissionPrimerDialog;

/* 权限预解释弹窗按钮的点击监听：两个分支都会关闭弹窗。 */
public final class PermissionPrimerClickListener implements View.OnClickListener {
    /**
     * Only selects the switch case.
     */
    public final int variant;
    public final CompanionPermissionPrimerDialog dialog;

    public PermissionPrimerClickListener(CompanionPermissionPrimerDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int defaultFlag1;
        BottomSheetDialogFragment dialogFragment;
        // Both cases read the same flag and dismiss the same dialog, so the variant does not
        // change what a click does.
        switch (variant) {
            case 0:
                defaultFlag1 = CompanionPermissionPrimerDialog.DEFAULT_FLAG;
                dialogFragment = dialog;
                dialogFragment.dismiss();
                break;
            default:
                defaultFlag1 = CompanionPermissionPrimerDialog.DEFAULT_FLAG;
                dialogFragment = dialog;
                dialogFragment.dismiss();
        }
    }
}
