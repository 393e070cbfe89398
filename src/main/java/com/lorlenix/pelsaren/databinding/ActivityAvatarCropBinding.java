/*
 * Turns the avatar-crop layout into typed fields. inflate builds the view tree, and bind looks up
 * the cancel and confirm buttons, the toolbar and the crop view by id. The binding keeps them
 * together with the LinearLayout root, and a missing view aborts binding with an exception naming
 * its id.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.account.SquareCropView;

import app.pelsaren.AppUtils;

/**
 * 头像裁剪页（activity_avatar_crop）的视图绑定，含 {@link SquareCropView}。
 */
public final class ActivityAvatarCropBinding {
    public final MaterialButton btnCropCancel;
    public final MaterialButton btnCropConfirm;
    public final MaterialToolbar cropToolbar;
    public final SquareCropView cropView;
    private final LinearLayout rootView;

    private ActivityAvatarCropBinding(LinearLayout rootView, MaterialButton materialButton,
            MaterialButton materialButton2, MaterialToolbar materialToolbar, SquareCropView squareCropView) {
        this.rootView = rootView;
        this.btnCropCancel = materialButton;
        this.btnCropConfirm = materialButton2;
        this.cropToolbar = materialToolbar;
        this.cropView = squareCropView;
    }

    @NonNull
    public static ActivityAvatarCropBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so when one returns null the exception
        // below names exactly that view and the later lookups are skipped.
        int i = R.id.btnCropCancel;
        MaterialButton materialButton = (MaterialButton) AppUtils.findOptionalView(view, R.id.btnCropCancel);
        if (materialButton != null) {
            i = R.id.btnCropConfirm;
            MaterialButton materialButton2 = (MaterialButton) AppUtils.findOptionalView(view, R.id.btnCropConfirm);
            if (materialButton2 != null) {
                i = R.id.cropToolbar;
                MaterialToolbar materialToolbar = (MaterialToolbar) AppUtils.findOptionalView(view, R.id.cropToolbar);
                if (materialToolbar != null) {
                    i = R.id.cropView;
                    SquareCropView squareCropView = (SquareCropView) AppUtils.findOptionalView(view, R.id.cropView);
                    if (squareCropView != null) {
                        // The root itself is cast to LinearLayout, so bind throws
                        // ClassCastException if it is handed a view of another type.
                        return new ActivityAvatarCropBinding((LinearLayout) view, materialButton,
                                materialButton2, materialToolbar, squareCropView);
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the numeric id in i into a
        // readable resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityAvatarCropBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so root layout attributes that depend on a
        // parent are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAvatarCropBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params and attaching is done
        // by hand below; passing z true with a null viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.activity_avatar_crop, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
