/*
 * Binds the bottom_sheet_interaction_game layout, whose root is a FrameLayout, to six typed
 * children: a close ImageButton, two MaterialButtons, an icon ImageView and two text views.
 * Callers inflate through either overload, which both end in bind. bind resolves the children one
 * at a time and throws on the first missing one. On success it passes all six views, plus the cast
 * root, to the private constructor, so none of the public fields can be null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class BottomSheetInteractionGameBinding {
    private final FrameLayout rootView;

    /**
     * This is an ImageButton rather than a MaterialButton, so bind's cast requires the layout to
     * declare this view as an ImageButton or a subclass.
     */
    public final ImageButton btnInteractionGameClose;

    public final MaterialButton btnPlayText;

    public final MaterialButton btnPlayVoice;

    public final ImageView ivInteractionGameIcon;

    public final TextView tvInteractionGameRules;

    public final TextView tvInteractionGameTitle;

    private BottomSheetInteractionGameBinding(FrameLayout rootView, ImageButton btnInteractionGameClose,
            MaterialButton btnPlayText, MaterialButton btnPlayVoice, ImageView ivInteractionGameIcon,
            TextView tvInteractionGameRules, TextView tvInteractionGameTitle) {
        this.rootView = rootView;
        this.btnInteractionGameClose = btnInteractionGameClose;
        this.btnPlayText = btnPlayText;
        this.btnPlayVoice = btnPlayVoice;
        this.ivInteractionGameIcon = ivInteractionGameIcon;
        this.tvInteractionGameRules = tvInteractionGameRules;
        this.tvInteractionGameTitle = tvInteractionGameTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static BottomSheetInteractionGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent with attachToParent false lets the inflater apply parent-specific layout
     * parameters. The explicit addView that follows attaches the view only on request and needs a
     * non-null parent.
     */
    public static BottomSheetInteractionGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_interaction_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetInteractionGameBinding bind(View rootView) {
        // id is reassigned just before each lookup, so it always names the view being resolved. If
        // tvInteractionGameRules is missing, the first four children are found, id becomes
        // R.id.tvInteractionGameRules, and the throw below reports that name while the title is
        // never looked up.
        int id;
        id = R.id.btnInteractionGameClose;
        ImageButton btnInteractionGameClose = (ImageButton) AppUtils.findChildViewById(rootView, id);
        if (btnInteractionGameClose != null) {
            id = R.id.btnPlayText;
            MaterialButton btnPlayText = (MaterialButton) AppUtils.findChildViewById(rootView, id);
            if (btnPlayText != null) {
                id = R.id.btnPlayVoice;
                MaterialButton btnPlayVoice = (MaterialButton) AppUtils.findChildViewById(rootView, id);
                if (btnPlayVoice != null) {
                    id = R.id.ivInteractionGameIcon;
                    ImageView ivInteractionGameIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
                    if (ivInteractionGameIcon != null) {
                        id = R.id.tvInteractionGameRules;
                        TextView tvInteractionGameRules = (TextView) AppUtils.findChildViewById(rootView, id);
                        if (tvInteractionGameRules != null) {
                            id = R.id.tvInteractionGameTitle;
                            TextView tvInteractionGameTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                            if (tvInteractionGameTitle != null) {
                                // The root is cast to FrameLayout, unlike the other sheets here,
                                // which use LinearLayout. The layout's top element must therefore
                                // be a FrameLayout, or a ClassCastException replaces the binding.
                                return new BottomSheetInteractionGameBinding((FrameLayout) rootView,
                                        btnInteractionGameClose, btnPlayText, btnPlayVoice, ivInteractionGameIcon,
                                        tvInteractionGameRules, tvInteractionGameTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with id still set to that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
