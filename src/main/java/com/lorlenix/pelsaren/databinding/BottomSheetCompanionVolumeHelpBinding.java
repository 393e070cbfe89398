/*
 * Gives typed access to the bottom_sheet_companion_volume_help layout: a dismiss button plus body
 * and title text views. inflate creates the views and delegates to bind, which resolves each child
 * and refuses to build a binding when one is missing. The private constructor is reached only from
 * bind, so a returned instance never holds a null field.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class BottomSheetCompanionVolumeHelpBinding {
    private final LinearLayout rootView;

    public final MaterialButton btnVolumeHelpDismiss;

    public final TextView tvVolumeHelpBody;

    public final TextView tvVolumeHelpTitle;

    private BottomSheetCompanionVolumeHelpBinding(LinearLayout rootView, MaterialButton btnVolumeHelpDismiss,
            TextView tvVolumeHelpBody, TextView tvVolumeHelpTitle) {
        this.rootView = rootView;
        this.btnVolumeHelpDismiss = btnVolumeHelpDismiss;
        this.tvVolumeHelpBody = tvVolumeHelpBody;
        this.tvVolumeHelpTitle = tvVolumeHelpTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetCompanionVolumeHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against the parent without attaching keeps the parent's layout parameters on the
     * root. The optional addView then attaches it, and that step requires a non-null parent.
     */
    public static BottomSheetCompanionVolumeHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_companion_volume_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetCompanionVolumeHelpBinding bind(View rootView) {
        // Lookups run in the order dismiss button, body, title, and the first null stops the
        // chain. With body and title both missing, only the body is reported, because id still
        // holds R.id.tvVolumeHelpBody and the title is never looked up.
        int id;
        id = R.id.btnVolumeHelpDismiss;
        MaterialButton btnVolumeHelpDismiss = (MaterialButton) AppUtils.findChildViewById(rootView, id);
        if (btnVolumeHelpDismiss != null) {
            id = R.id.tvVolumeHelpBody;
            TextView tvVolumeHelpBody = (TextView) AppUtils.findChildViewById(rootView, id);
            if (tvVolumeHelpBody != null) {
                id = R.id.tvVolumeHelpTitle;
                TextView tvVolumeHelpTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                if (tvVolumeHelpTitle != null) {
                    return new BottomSheetCompanionVolumeHelpBinding((LinearLayout) rootView, btnVolumeHelpDismiss,
                            tvVolumeHelpBody, tvVolumeHelpTitle);
                }
            }
        }
        // The last value assigned to id identifies the missing view in the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
