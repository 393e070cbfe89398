/*
 * Binds the overlay permission guide dialog layout to typed fields: a LinearLayout root, grant and
 * later MaterialButtons and a title TextView. The inflate overloads build the tree from
 * R.layout.dialog_overlay_permission_guide and hand it to bind. bind resolves the children in the
 * order grant, later, title through AppUtils.findViewById and throws NullPointerException with the
 * resource name of the first one missing.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * 悬浮窗权限引导弹窗的 ViewBinding。
 */
public final class DialogOverlayPermissionGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnGrant;

    @NonNull
    public final MaterialButton btnLater;

    @NonNull
    public final TextView tvGuideTitle;

    private DialogOverlayPermissionGuideBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnGrant,
            @NonNull MaterialButton btnLater,
            @NonNull TextView tvGuideTitle) {
        this.rootView = rootView;
        this.btnGrant = btnGrant;
        this.btnLater = btnLater;
        this.tvGuideTitle = tvGuideTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOverlayPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root has no container layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOverlayPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false in the inflater call so the parent can still supply layout params; a
        // true attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_overlay_permission_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOverlayPermissionGuideBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so the error path can turn it into a resource name
        // with getResourceName.
        id = R.id.btnGrant;
        MaterialButton btnGrant = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnGrant == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnLater;
        MaterialButton btnLater = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnLater == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvGuideTitle;
        TextView tvGuideTitle = (TextView) AppUtils.findViewById(rootView, id);
        if (tvGuideTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The LinearLayout cast comes after all child checks, so a wrong root type surfaces as
        // ClassCastException, not as a missing-view error.
        return new DialogOverlayPermissionGuideBinding((LinearLayout) rootView, btnGrant, btnLater, tvGuideTitle);
    }
}
