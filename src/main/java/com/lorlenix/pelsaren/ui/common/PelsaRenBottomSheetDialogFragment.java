/*
 * Gives the app's bottom sheets a shared theme and a ContentPadding helper from wi.a. The helper
 * is created for the content view in onViewCreated, or for the sheet's first child in onStart when
 * none exists yet. On each start it is passed, together with the design_bottom_sheet view, to
 * wi.d. onDestroyView drops the helper so it does not outlive the view it was made from.
 */
package com.lorlenix.pelsaren.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlenix.pelsaren.R;

import app.pelsaren.ContentPadding;
import app.pelsaren.d10;
import app.pelsaren.wi;

public abstract class PelsaRenBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public ContentPadding edgeToEdgeHelper;

    @Override
    public void onDestroyView() {
        edgeToEdgeHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        View bottomSheet = dialog != null ? dialog.findViewById(R.id.design_bottom_sheet) : null;
        if (bottomSheet == null) return;

        ViewGroup bottomSheetView = bottomSheet instanceof ViewGroup ? (ViewGroup) bottomSheet : null;
        View bottomSheetContent = bottomSheetView != null ? bottomSheetView.getChildAt(0) : null;
        // Subclasses that call super.onViewCreated already have a helper at this point; this
        // fallback covers the case where none was made.
        if (bottomSheetContent != null && edgeToEdgeHelper == null) {
            edgeToEdgeHelper = wi.a(bottomSheetContent);
        }
        wi.d(bottomSheet, bottomSheetContent, edgeToEdgeHelper);
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        d10.o(view, "view");
        edgeToEdgeHelper = wi.a(view);
    }

    @Override
    public int getTheme() {
        return R.style.Theme_PelsaRen_BottomSheetDialog;
    }
}
