/*
 * Binds the bottom_sheet_chat_guest_login layout to typed fields for its two buttons and its two
 * text views. Either inflate overload produces the root view and passes it to bind. bind checks
 * each required child in turn and builds the binding only once all four are found, so every public
 * field is non-null on a returned instance. The root must be a LinearLayout, or the final cast
 * fails.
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

public final class BottomSheetChatGuestLoginBinding {
    private final LinearLayout rootView;

    public final MaterialButton btnGuestLoginCancel;

    public final MaterialButton btnGuestLoginGo;

    public final TextView tvGuestLoginBody;

    public final TextView tvGuestLoginTitle;

    private BottomSheetChatGuestLoginBinding(LinearLayout rootView, MaterialButton btnGuestLoginCancel,
            MaterialButton btnGuestLoginGo, TextView tvGuestLoginBody, TextView tvGuestLoginTitle) {
        this.rootView = rootView;
        this.btnGuestLoginCancel = btnGuestLoginCancel;
        this.btnGuestLoginGo = btnGuestLoginGo;
        this.tvGuestLoginBody = tvGuestLoginBody;
        this.tvGuestLoginTitle = tvGuestLoginTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetChatGuestLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root gets matching layout parameters.
     * Attaching stays a separate addView call, which needs a non-null parent when attachToParent
     * is true.
     */
    public static BottomSheetChatGuestLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_chat_guest_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetChatGuestLoginBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so when a check fails and control
        // falls out of the nested ifs, the exception names that view. For example, a missing
        // btnGuestLoginGo leaves id at R.id.btnGuestLoginGo, and the two text views after it are
        // never looked up.
        int id;
        id = R.id.btnGuestLoginCancel;
        MaterialButton btnGuestLoginCancel = (MaterialButton) AppUtils.findChildViewById(rootView, id);
        if (btnGuestLoginCancel != null) {
            id = R.id.btnGuestLoginGo;
            MaterialButton btnGuestLoginGo = (MaterialButton) AppUtils.findChildViewById(rootView, id);
            if (btnGuestLoginGo != null) {
                id = R.id.tvGuestLoginBody;
                TextView tvGuestLoginBody = (TextView) AppUtils.findChildViewById(rootView, id);
                if (tvGuestLoginBody != null) {
                    id = R.id.tvGuestLoginTitle;
                    TextView tvGuestLoginTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                    if (tvGuestLoginTitle != null) {
                        return new BottomSheetChatGuestLoginBinding((LinearLayout) rootView, btnGuestLoginCancel,
                                btnGuestLoginGo, tvGuestLoginBody, tvGuestLoginTitle);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message reports the failing ID's resource
        // name, not a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
