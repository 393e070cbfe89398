/*
 * Binds the boundary withdraw dialog layout to typed fields: a LinearLayout root, a confirm
 * MaterialButton and title and message TextViews. The inflate overloads create the tree from
 * R.layout.dialog_boundary_withdraw and delegate to bind. bind looks each child up by ID through
 * AppUtils.findViewById and throws NullPointerException naming the first absent one, so callers
 * get either a fully populated binding or an exception.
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
 * 边界撤回对话框 ViewBinding。
 */
public final class DialogBoundaryWithdrawBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnBoundaryWithdrawConfirm;

    @NonNull
    public final TextView tvBoundaryWithdrawMessage;

    @NonNull
    public final TextView tvBoundaryWithdrawTitle;

    private DialogBoundaryWithdrawBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnBoundaryWithdrawConfirm,
            @NonNull TextView tvBoundaryWithdrawMessage,
            @NonNull TextView tvBoundaryWithdrawTitle) {
        this.rootView = rootView;
        this.btnBoundaryWithdrawConfirm = btnBoundaryWithdrawConfirm;
        this.tvBoundaryWithdrawMessage = tvBoundaryWithdrawMessage;
        this.tvBoundaryWithdrawTitle = tvBoundaryWithdrawTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBoundaryWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBoundaryWithdrawBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching while still letting parent provide layout
        // params; attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_boundary_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBoundaryWithdrawBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run confirm button, message, title; id is overwritten before each one so the
        // error message always refers to the view just searched for.
        id = R.id.btnBoundaryWithdrawConfirm;
        MaterialButton btnBoundaryWithdrawConfirm = (MaterialButton) AppUtils.findViewById(rootView, id);
        if (btnBoundaryWithdrawConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvBoundaryWithdrawMessage;
        TextView tvBoundaryWithdrawMessage = (TextView) AppUtils.findViewById(rootView, id);
        if (tvBoundaryWithdrawMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvBoundaryWithdrawTitle;
        TextView tvBoundaryWithdrawTitle = (TextView) AppUtils.findViewById(rootView, id);
        if (tvBoundaryWithdrawTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a LinearLayout; any other root type throws ClassCastException at this
        // cast.
        return new DialogBoundaryWithdrawBinding((LinearLayout) rootView, btnBoundaryWithdrawConfirm, tvBoundaryWithdrawMessage, tvBoundaryWithdrawTitle);
    }
}
