/*
 * Maps the bottom_sheet_login layout onto 17 typed fields: layout sections, tappable rows,
 * MaterialButtons, an agreement checkbox and text views. Both inflate overloads create the views
 * and delegate to bind. bind resolves the children in field order through
 * AppUtils.findChildViewById and constructs the binding only when every one is found. The private
 * constructor is called from nowhere else, so each public field on a returned binding is non-null.
 * The first missing child ends binding with a NullPointerException naming it.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class BottomSheetLoginBinding {
    private final LinearLayout rootView;

    public final LinearLayout agreementRow;

    public final LinearLayout alternateLoginSection;

    /**
     * Typed as LinearLayout despite the btn prefix, so bind casts whatever view has this ID to
     * LinearLayout. The layout must keep it a LinearLayout or a subclass.
     */
    public final LinearLayout btnGuestLogin;

    /**
     * Also a LinearLayout, unlike btnPhoneLoginCompact below, which is a MaterialButton. The two
     * phone-login fields are different view classes and need different casts.
     */
    public final LinearLayout btnPhoneLogin;

    public final MaterialButton btnPhoneLoginCompact;

    public final MaterialButton btnQqLogin;

    public final MaterialButton btnWeChatLogin;

    /**
     * A MaterialCheckBox, so callers can use CompoundButton methods such as isChecked without a
     * further cast.
     */
    public final MaterialCheckBox cbAgreement;

    public final LinearLayout oauthSection;

    public final TextView tvAgreementHint;

    public final TextView tvGuestLoginHint;

    public final TextView tvGuestLoginLink;

    public final TextView tvGuestLoginTitle;

    public final TextView tvLoginMessage;

    public final TextView tvLoginSheetTitle;

    public final TextView tvPhoneLoginHint;

    public final TextView tvPhoneLoginTitle;

    /**
     * The arguments follow field declaration order, which is alphabetical by ID name. Many
     * neighbours share a type (seven TextViews, six LinearLayouts), so swapping two of them in a
     * call still compiles and silently binds the wrong view.
     */
    private BottomSheetLoginBinding(LinearLayout rootView, LinearLayout agreementRow,
            LinearLayout alternateLoginSection, LinearLayout btnGuestLogin, LinearLayout btnPhoneLogin,
            MaterialButton btnPhoneLoginCompact, MaterialButton btnQqLogin, MaterialButton btnWeChatLogin,
            MaterialCheckBox cbAgreement, LinearLayout oauthSection, TextView tvAgreementHint,
            TextView tvGuestLoginHint, TextView tvGuestLoginLink, TextView tvGuestLoginTitle, TextView tvLoginMessage,
            TextView tvLoginSheetTitle, TextView tvPhoneLoginHint, TextView tvPhoneLoginTitle) {
        this.rootView = rootView;
        this.agreementRow = agreementRow;
        this.alternateLoginSection = alternateLoginSection;
        this.btnGuestLogin = btnGuestLogin;
        this.btnPhoneLogin = btnPhoneLogin;
        this.btnPhoneLoginCompact = btnPhoneLoginCompact;
        this.btnQqLogin = btnQqLogin;
        this.btnWeChatLogin = btnWeChatLogin;
        this.cbAgreement = cbAgreement;
        this.oauthSection = oauthSection;
        this.tvAgreementHint = tvAgreementHint;
        this.tvGuestLoginHint = tvGuestLoginHint;
        this.tvGuestLoginLink = tvGuestLoginLink;
        this.tvGuestLoginTitle = tvGuestLoginTitle;
        this.tvLoginMessage = tvLoginMessage;
        this.tvLoginSheetTitle = tvLoginSheetTitle;
        this.tvPhoneLoginHint = tvPhoneLoginHint;
        this.tvPhoneLoginTitle = tvPhoneLoginTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no parent supplies layout parameters and the root is left
     * unattached.
     */
    public static BottomSheetLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied through a separate addView rather than by the inflater. The
     * inflater still receives the parent so the root gets matching layout parameters. A true flag
     * requires a non-null parent.
     */
    public static BottomSheetLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same object as getRoot, typed as the wider View.
     */
    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetLoginBinding bind(View rootView) {
        // id is reassigned before each lookup so that it names the view being resolved. If
        // cbAgreement is missing, the seven earlier views are found and id becomes
        // R.id.cbAgreement. The lookup returns null, control drops past every closing brace to the
        // throw, and the message names cbAgreement. The nine views after it are never looked up.
        int id;
        id = R.id.agreementRow;
        LinearLayout agreementRow = (LinearLayout) AppUtils.findChildViewById(rootView, id);
        if (agreementRow != null) {
            id = R.id.alternateLoginSection;
            LinearLayout alternateLoginSection = (LinearLayout) AppUtils.findChildViewById(rootView, id);
            if (alternateLoginSection != null) {
                id = R.id.btnGuestLogin;
                // Casting to LinearLayout means a view with this ID but of another class throws
                // ClassCastException here, not the missing-view exception.
                LinearLayout btnGuestLogin = (LinearLayout) AppUtils.findChildViewById(rootView, id);
                if (btnGuestLogin != null) {
                    id = R.id.btnPhoneLogin;
                    LinearLayout btnPhoneLogin = (LinearLayout) AppUtils.findChildViewById(rootView, id);
                    if (btnPhoneLogin != null) {
                        id = R.id.btnPhoneLoginCompact;
                        MaterialButton btnPhoneLoginCompact = (MaterialButton) AppUtils.findChildViewById(rootView, id);
                        if (btnPhoneLoginCompact != null) {
                            id = R.id.btnQqLogin;
                            MaterialButton btnQqLogin = (MaterialButton) AppUtils.findChildViewById(rootView, id);
                            if (btnQqLogin != null) {
                                id = R.id.btnWeChatLogin;
                                MaterialButton btnWeChatLogin = (MaterialButton) AppUtils.findChildViewById(rootView, id);
                                if (btnWeChatLogin != null) {
                                    id = R.id.cbAgreement;
                                    // The cast needs a MaterialCheckBox or a subclass under this
                                    // ID in the layout.
                                    MaterialCheckBox cbAgreement = (MaterialCheckBox) AppUtils.findChildViewById(rootView, id);
                                    if (cbAgreement != null) {
                                        id = R.id.oauthSection;
                                        LinearLayout oauthSection = (LinearLayout) AppUtils.findChildViewById(rootView, id);
                                        if (oauthSection != null) {
                                            id = R.id.tvAgreementHint;
                                            TextView tvAgreementHint = (TextView) AppUtils.findChildViewById(rootView, id);
                                            if (tvAgreementHint != null) {
                                                id = R.id.tvGuestLoginHint;
                                                TextView tvGuestLoginHint = (TextView) AppUtils.findChildViewById(rootView, id);
                                                if (tvGuestLoginHint != null) {
                                                    id = R.id.tvGuestLoginLink;
                                                    TextView tvGuestLoginLink = (TextView) AppUtils.findChildViewById(rootView, id);
                                                    if (tvGuestLoginLink != null) {
                                                        id = R.id.tvGuestLoginTitle;
                                                        TextView tvGuestLoginTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                                                        if (tvGuestLoginTitle != null) {
                                                            id = R.id.tvLoginMessage;
                                                            TextView tvLoginMessage = (TextView) AppUtils.findChildViewById(rootView, id);
                                                            if (tvLoginMessage != null) {
                                                                id = R.id.tvLoginSheetTitle;
                                                                TextView tvLoginSheetTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                                                                if (tvLoginSheetTitle != null) {
                                                                    id = R.id.tvPhoneLoginHint;
                                                                    TextView tvPhoneLoginHint = (TextView) AppUtils.findChildViewById(rootView, id);
                                                                    if (tvPhoneLoginHint != null) {
                                                                        id = R.id.tvPhoneLoginTitle;
                                                                        TextView tvPhoneLoginTitle = (TextView) AppUtils.findChildViewById(rootView, id);
                                                                        if (tvPhoneLoginTitle != null) {
                                                                            // Reached only when all 17 lookups returned
                                                                            // non-null. rootView itself is cast to LinearLayout,
                                                                            // so the layout's top element must be one.
                                                                            return new BottomSheetLoginBinding(
                                                                                    (LinearLayout) rootView,
                                                                                    agreementRow, alternateLoginSection,
                                                                                    btnGuestLogin, btnPhoneLogin,
                                                                                    btnPhoneLoginCompact, btnQqLogin,
                                                                                    btnWeChatLogin, cbAgreement,
                                                                                    oauthSection, tvAgreementHint,
                                                                                    tvGuestLoginHint, tvGuestLoginLink,
                                                                                    tvGuestLoginTitle, tvLoginMessage,
                                                                                    tvLoginSheetTitle,
                                                                                    tvPhoneLoginHint,
                                                                                    tvPhoneLoginTitle);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it. getResourceName renders the last assigned id in package:type/entry form, which
        // identifies the failing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
