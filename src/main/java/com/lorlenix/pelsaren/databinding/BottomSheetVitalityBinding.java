/*
 * Binds the bottom_sheet_vitality layout to a dismiss button, a Material linear progress indicator
 * and four text views. inflate builds the view tree and passes its root to bind. bind resolves the
 * six children in field order and stops at the first missing one with a NullPointerException
 * naming it. Only when all are present does it cast the root to LinearLayout and construct the
 * binding, so each public field on a returned instance is non-null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class BottomSheetVitalityBinding {
    private final LinearLayout rootView;

    public final MaterialButton btnVitalityDismiss;

    /**
     * bind casts the view with this ID to LinearProgressIndicator, so the layout must declare that
     * widget or a subclass. Any other class fails with ClassCastException.
     */
    public final LinearProgressIndicator pbVitalitySheet;

    public final TextView tvVitalityCaption;

    public final TextView tvVitalityCurrent;

    public final TextView tvVitalityRules;

    public final TextView tvVitalityTitle;

    /**
     * Private, so bind is the only path to an instance. The four TextView arguments share a type,
     * so their order must match the field order or the wrong views are bound without a compile
     * error.
     */
    private BottomSheetVitalityBinding(LinearLayout rootView, MaterialButton btnVitalityDismiss,
            LinearProgressIndicator pbVitalitySheet, TextView tvVitalityCaption, TextView tvVitalityCurrent,
            TextView tvVitalityRules, TextView tvVitalityTitle) {
        this.rootView = rootView;
        this.btnVitalityDismiss = btnVitalityDismiss;
        this.pbVitalitySheet = pbVitalitySheet;
        this.tvVitalityCaption = tvVitalityCaption;
        this.tvVitalityCurrent = tvVitalityCurrent;
        this.tvVitalityRules = tvVitalityRules;
        this.tvVitalityTitle = tvVitalityTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetVitalityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used by the inflater only for layout parameters. Attaching is a separate
     * addView step that requires a non-null parent when attachToParent is true.
     */
    public static BottomSheetVitalityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_vitality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetVitalityBinding bind(View rootView) {
        // id always names the lookup in progress. For example, if tvVitalityCurrent is missing,
        // the button, indicator and caption are found and id becomes R.id.tvVitalityCurrent. The
        // exception then reports that entry, and the rules and title views are never looked up.
        int id;
        id = R.id.btnVitalityDismiss;
        MaterialButton btnVitalityDismiss = (MaterialButton) AppUtils.findChildViewById(rootView, id);
        if (btnVitalityDismiss != null) {
            id = R.id.pbVitalitySheet;
            LinearProgressIndicator pbVitalitySheet = (LinearProgressIndicator) AppUtils.findChildViewById(rootView, id);
            if (pbVitalitySheet != null) {
                id = R.id.tvVitalityCaption;
                TextView tvVitalityCaption = (TextView) AppUtils.findChildViewById(rootView, id);
                if (tvVitalityCaption != null) {
                    id = R.id.tvVitalityCurrent;
                    TextView tvVitalityCurrent = (TextView) AppUtils.findChildViewById(rootView, id);
                    if (tvVitalityCurrent != null) {
                        id = R.id.tvVitalityRules;
                        TextView tvVitalityRules = (TextView) AppUtils.findChildViewById(rootView, id);
                        if (tvVitalityRules != null) {
                            id = R.id.tvVitalityTitle;
                            TextView tvVitalityTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                            if (tvVitalityTitle != null) {
                                // Reached only after all six lookups succeed. The root must be a
                                // LinearLayout, or this cast throws.
                                return new BottomSheetVitalityBinding((LinearLayout) rootView, btnVitalityDismiss,
                                        pbVitalitySheet, tvVitalityCaption, tvVitalityCurrent, tvVitalityRules,
                                        tvVitalityTitle);
                            }
                        }
                    }
                }
            }
        }
        // The message converts the last assigned id into its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
