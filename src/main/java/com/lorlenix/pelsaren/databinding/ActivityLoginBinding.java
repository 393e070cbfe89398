/*
 * Holds typed references to the thirty views of the activity_login layout under a LinearLayout
 * root: seven LinearLayout sections, one FrameLayout, an AppBarLayout, seven MaterialButtons, a
 * MaterialCheckBox, two TextInputEditText fields with two TextInputLayout containers, a toolbar
 * and eight TextViews. inflate loads the layout and hands it to bind, and bind can also be called
 * on a tree that already exists. bind looks up each view by id in alphabetical order and builds
 * the binding only after every lookup succeeds, otherwise throwing a NullPointerException that
 * names the first missing id. The result is immutable: every field is final and none is null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so the static methods below are the only way to obtain an instance
 * for an inflated tree.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the thirty public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from the view bind found under the id
   * of the same name; callers read these fields directly instead of searching the tree again.
   */
  @NonNull
  public final LinearLayout agreementRow;

  @NonNull
  public final LinearLayout alternateLoginSection;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnGuestLogin;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnPhoneLogin;

  @NonNull
  public final MaterialButton btnPhoneLoginCompact;

  @NonNull
  public final MaterialButton btnQqLogin;

  @NonNull
  public final MaterialButton btnSendCode;

  @NonNull
  public final MaterialButton btnWeChatLogin;

  @NonNull
  public final MaterialCheckBox cbAgreement;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final FrameLayout loginAvatarTapTarget;

  @NonNull
  public final LinearLayout loginContent;

  @NonNull
  public final LinearLayout methodSelectionSection;

  @NonNull
  public final LinearLayout oauthSection;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final LinearLayout phoneLoginSection;

  @NonNull
  public final LinearLayout smsLoginSection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAgreementHint;

  @NonNull
  public final TextView tvGuestLoginLink;

  @NonNull
  public final TextView tvLoginMessage;

  @NonNull
  public final TextView tvLoginSubtitle;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvOtherLoginMethods;

  @NonNull
  public final TextView tvPhoneLoginMessage;

  /**
   * Thirty-one parameters in the same order as the fields; bind passes them by position, so
   * reordering one side without the other would still compile and silently swap views of the same
   * type, such as two TextViews.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agreementRow,
      @NonNull LinearLayout alternateLoginSection, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnGuestLogin, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnPhoneLogin, @NonNull MaterialButton btnPhoneLoginCompact,
      @NonNull MaterialButton btnQqLogin, @NonNull MaterialButton btnSendCode,
      @NonNull MaterialButton btnWeChatLogin, @NonNull MaterialCheckBox cbAgreement,
      @NonNull TextInputLayout codeInputLayout, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPhone, @NonNull FrameLayout loginAvatarTapTarget,
      @NonNull LinearLayout loginContent, @NonNull LinearLayout methodSelectionSection,
      @NonNull LinearLayout oauthSection, @NonNull TextInputLayout phoneInputLayout,
      @NonNull LinearLayout phoneLoginSection, @NonNull LinearLayout smsLoginSection,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvAgreementHint,
      @NonNull TextView tvGuestLoginLink, @NonNull TextView tvLoginMessage,
      @NonNull TextView tvLoginSubtitle, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvOtherLoginMethods, @NonNull TextView tvPhoneLoginMessage) {
    this.rootView = rootView;
    this.agreementRow = agreementRow;
    this.alternateLoginSection = alternateLoginSection;
    this.appBarLayout = appBarLayout;
    this.btnGuestLogin = btnGuestLogin;
    this.btnLogin = btnLogin;
    this.btnPhoneLogin = btnPhoneLogin;
    this.btnPhoneLoginCompact = btnPhoneLoginCompact;
    this.btnQqLogin = btnQqLogin;
    this.btnSendCode = btnSendCode;
    this.btnWeChatLogin = btnWeChatLogin;
    this.cbAgreement = cbAgreement;
    this.codeInputLayout = codeInputLayout;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.loginAvatarTapTarget = loginAvatarTapTarget;
    this.loginContent = loginContent;
    this.methodSelectionSection = methodSelectionSection;
    this.oauthSection = oauthSection;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneLoginSection = phoneLoginSection;
    this.smsLoginSection = smsLoginSection;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAgreementHint = tvAgreementHint;
    this.tvGuestLoginLink = tvGuestLoginLink;
    this.tvLoginMessage = tvLoginMessage;
    this.tvLoginSubtitle = tvLoginSubtitle;
    this.tvLoginTitle = tvLoginTitle;
    this.tvOtherLoginMethods = tvOtherLoginMethods;
    this.tvPhoneLoginMessage = tvPhoneLoginMessage;
  }

  /**
   * Returns the root that bind received, the same view whose descendants the fields refer to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: no parent, so the root gets no parent-derived layout params and the caller
   * decides where to place it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent, and bind would then cast parent to LinearLayout and search from it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true with a null parent reaches addView on null, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was added to parent, bind inspects only the inflated root.
    return bind(root);
  }

  /**
   * Each lookup runs in alphabetical order of the id names; the first null result ends the block,
   * and later ids are never queried.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // id is assigned before every lookup so that at a break it holds the id that failed; each
      // lookup starts from the same rootView.
      id = R.id.agreementRow;
      LinearLayout agreementRow = AppUtils.findChildViewById(rootView, id);
      if (agreementRow == null) {
        break missingId;
      }

      id = R.id.alternateLoginSection;
      LinearLayout alternateLoginSection = AppUtils.findChildViewById(rootView, id);
      if (alternateLoginSection == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = AppUtils.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnGuestLogin;
      MaterialButton btnGuestLogin = AppUtils.findChildViewById(rootView, id);
      if (btnGuestLogin == null) {
        break missingId;
      }

      // Worked example: if the layout lacked both btnLogin and tvLoginTitle, the four lookups
      // above succeed, this one returns null, id stays R.id.btnLogin, the message names btnLogin,
      // and tvLoginTitle is never checked.
      id = R.id.btnLogin;
      MaterialButton btnLogin = AppUtils.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnPhoneLogin;
      MaterialButton btnPhoneLogin = AppUtils.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      // btnPhoneLogin and btnPhoneLoginCompact have separate ids and both are required; finding
      // one does not cover the other.
      id = R.id.btnPhoneLoginCompact;
      MaterialButton btnPhoneLoginCompact = AppUtils.findChildViewById(rootView, id);
      if (btnPhoneLoginCompact == null) {
        break missingId;
      }

      id = R.id.btnQqLogin;
      MaterialButton btnQqLogin = AppUtils.findChildViewById(rootView, id);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      MaterialButton btnSendCode = AppUtils.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btnWeChatLogin;
      MaterialButton btnWeChatLogin = AppUtils.findChildViewById(rootView, id);
      if (btnWeChatLogin == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      MaterialCheckBox cbAgreement = AppUtils.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.codeInputLayout;
      TextInputLayout codeInputLayout = AppUtils.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      // The two text inputs and the two input layouts are each checked on their own, so a layout
      // missing any one of the four still fails.
      id = R.id.etCode;
      TextInputEditText etCode = AppUtils.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = AppUtils.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // loginAvatarTapTarget is the only FrameLayout in the set, and the local's type matches the
      // field it is stored in.
      id = R.id.loginAvatarTapTarget;
      FrameLayout loginAvatarTapTarget = AppUtils.findChildViewById(rootView, id);
      if (loginAvatarTapTarget == null) {
        break missingId;
      }

      id = R.id.loginContent;
      LinearLayout loginContent = AppUtils.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.methodSelectionSection;
      LinearLayout methodSelectionSection = AppUtils.findChildViewById(rootView, id);
      if (methodSelectionSection == null) {
        break missingId;
      }

      id = R.id.oauthSection;
      LinearLayout oauthSection = AppUtils.findChildViewById(rootView, id);
      if (oauthSection == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = AppUtils.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneLoginSection;
      LinearLayout phoneLoginSection = AppUtils.findChildViewById(rootView, id);
      if (phoneLoginSection == null) {
        break missingId;
      }

      id = R.id.smsLoginSection;
      LinearLayout smsLoginSection = AppUtils.findChildViewById(rootView, id);
      if (smsLoginSection == null) {
        break missingId;
      }

      // R.id.toolbar and R.id.toolbarTitle are the same constants the other bindings use; which
      // view is found depends only on the rootView passed in.
      id = R.id.toolbar;
      Toolbar toolbar = AppUtils.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = AppUtils.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvAgreementHint;
      TextView tvAgreementHint = AppUtils.findChildViewById(rootView, id);
      if (tvAgreementHint == null) {
        break missingId;
      }

      id = R.id.tvGuestLoginLink;
      TextView tvGuestLoginLink = AppUtils.findChildViewById(rootView, id);
      if (tvGuestLoginLink == null) {
        break missingId;
      }

      id = R.id.tvLoginMessage;
      TextView tvLoginMessage = AppUtils.findChildViewById(rootView, id);
      if (tvLoginMessage == null) {
        break missingId;
      }

      id = R.id.tvLoginSubtitle;
      TextView tvLoginSubtitle = AppUtils.findChildViewById(rootView, id);
      if (tvLoginSubtitle == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = AppUtils.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherLoginMethods;
      TextView tvOtherLoginMethods = AppUtils.findChildViewById(rootView, id);
      if (tvOtherLoginMethods == null) {
        break missingId;
      }

      // The last lookup: if it succeeds, all thirty views are present and the block falls through
      // to construction.
      id = R.id.tvPhoneLoginMessage;
      TextView tvPhoneLoginMessage = AppUtils.findChildViewById(rootView, id);
      if (tvPhoneLoginMessage == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      return new ActivityLoginBinding((LinearLayout) rootView, agreementRow, alternateLoginSection,
          appBarLayout, btnGuestLogin, btnLogin, btnPhoneLogin, btnPhoneLoginCompact, btnQqLogin,
          btnSendCode, btnWeChatLogin, cbAgreement, codeInputLayout, etCode, etPhone,
          loginAvatarTapTarget, loginContent, methodSelectionSection, oauthSection, phoneInputLayout,
          phoneLoginSection, smsLoginSection, toolbar, toolbarTitle, tvAgreementHint,
          tvGuestLoginLink, tvLoginMessage, tvLoginSubtitle, tvLoginTitle, tvOtherLoginMethods,
          tvPhoneLoginMessage);
    }
    // Runs only after a break; getResourceName maps the saved numeric id back to a name, for
    // example one ending in id/tvPhoneLoginMessage, which tells more in a crash log than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers can rely on bind never yielding null or a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
