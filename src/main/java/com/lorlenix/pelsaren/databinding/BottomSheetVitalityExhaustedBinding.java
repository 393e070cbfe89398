/*
 * Binds the bottom_sheet_vitality_exhausted layout to typed fields for a dismiss button, a login
 * button, and body and title text views. Both inflate overloads end in bind, which checks the four
 * children in order and throws on the first one missing. A successful bind casts the root to
 * LinearLayout and calls the private constructor, so no public field of a returned binding is
 * null.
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

public final class BottomSheetVitalityExhaustedBinding {
    private final LinearLayout rootView;

    public final MaterialButton btnExhaustedDismiss;

    public final MaterialButton btnExhaustedLogin;

    public final TextView tvExhaustedBody;

    public final TextView tvExhaustedTitle;

    private BottomSheetVitalityExhaustedBinding(LinearLayout rootView, MaterialButton btnExhaustedDismiss,
            MaterialButton btnExhaustedLogin, TextView tvExhaustedBody, TextView tvExhaustedTitle) {
        this.rootView = rootView;
        this.btnExhaustedDismiss = btnExhaustedDismiss;
        this.btnExhaustedLogin = btnExhaustedLogin;
        this.tvExhaustedBody = tvExhaustedBody;
        this.tvExhaustedTitle = tvExhaustedTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetVitalityExhaustedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but without attaching gives the root the parent's layout
     * parameters. The addView that follows attaches it on request and needs a non-null parent.
     */
    public static BottomSheetVitalityExhaustedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_vitality_exhausted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetVitalityExhaustedBinding bind(View rootView) {
        // id tracks the lookup in progress so the final throw can name it. If btnExhaustedLogin is
        // missing, id holds R.id.btnExhaustedLogin when control leaves the nested ifs, and the
        // body and title are never looked up.
        int id;
        id = R.id.btnExhaustedDismiss;
        MaterialButton btnExhaustedDismiss = (MaterialButton) AppUtils.findChildViewById(rootView, id);
        if (btnExhaustedDismiss != null) {
            id = R.id.btnExhaustedLogin;
            MaterialButton btnExhaustedLogin = (MaterialButton) AppUtils.findChildViewById(rootView, id);
            if (btnExhaustedLogin != null) {
                id = R.id.tvExhaustedBody;
                TextView tvExhaustedBody = (TextView) AppUtils.findChildViewById(rootView, id);
                if (tvExhaustedBody != null) {
                    id = R.id.tvExhaustedTitle;
                    TextView tvExhaustedTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                    if (tvExhaustedTitle != null) {
                        // Reached only when all four lookups returned non-null views.
                        return new BottomSheetVitalityExhaustedBinding((LinearLayout) rootView,
                                btnExhaustedDismiss, btnExhaustedLogin, tvExhaustedBody, tvExhaustedTitle);
                    }
                }
            }
        }
        // Thrown only after a null lookup. getResourceName turns the last assigned id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
