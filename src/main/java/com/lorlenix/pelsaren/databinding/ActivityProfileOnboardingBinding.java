/*
 * Keeps a typed reference to each view of the profile onboarding layout, so callers reach the
 * nickname field, preference slider, three option labels, skip and submit buttons and header views
 * without finding them by id again. Callers get an instance from an inflate method, which builds
 * R.layout.activity_profile_onboarding and passes its root to bind, or they call bind on a root
 * they already hold. bind looks up every view under that root in a set order. It either returns a
 * binding with every field set or throws an error naming the first id it could not find.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so bind makes every instance. All twenty view fields and the root
 * are therefore non-null, and because they are final they keep the references bind found for as
 * long as the binding lives.
 */
public final class ActivityProfileOnboardingBinding implements ViewBinding {
  /**
   * The layout's top view, the same object bind received; it is private and reached through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final AppBarLayout editAppBar;

  @NonNull
  public final TextInputEditText etNickname;

  /**
   * Declared as a FrameLayout, and bind casts the found view to that type, so the layout must put
   * a FrameLayout or a subclass under this id.
   */
  @NonNull
  public final FrameLayout ivHeroLogo;

  @NonNull
  public final TextInputLayout nicknameInputLayout;

  @NonNull
  public final TextView optionBalanced;

  @NonNull
  public final TextView optionChatty;

  @NonNull
  public final TextView optionQuiet;

  @NonNull
  public final MaterialCardView profileCard;

  @NonNull
  public final Slider sliderPreference;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNicknameLabel;

  @NonNull
  public final TextView tvPreferenceHint;

  @NonNull
  public final TextView tvPreferenceLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument as given without checking it, because bind has already rejected every
   * null before it calls this.
   */
  private ActivityProfileOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSkip, @NonNull MaterialButton btnSubmit,
      @NonNull LinearLayout contentContainer, @NonNull ScrollView contentScroll,
      @NonNull AppBarLayout editAppBar, @NonNull TextInputEditText etNickname,
      @NonNull FrameLayout ivHeroLogo, @NonNull TextInputLayout nicknameInputLayout,
      @NonNull TextView optionBalanced, @NonNull TextView optionChatty,
      @NonNull TextView optionQuiet, @NonNull MaterialCardView profileCard,
      @NonNull Slider sliderPreference, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvMessage, @NonNull TextView tvNicknameLabel,
      @NonNull TextView tvPreferenceHint, @NonNull TextView tvPreferenceLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnSubmit = btnSubmit;
    this.contentContainer = contentContainer;
    this.contentScroll = contentScroll;
    this.editAppBar = editAppBar;
    this.etNickname = etNickname;
    this.ivHeroLogo = ivHeroLogo;
    this.nicknameInputLayout = nicknameInputLayout;
    this.optionBalanced = optionBalanced;
    this.optionChatty = optionChatty;
    this.optionQuiet = optionQuiet;
    this.profileCard = profileCard;
    this.sliderPreference = sliderPreference;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvMessage = tvMessage;
    this.tvNicknameLabel = tvNicknameLabel;
    this.tvPreferenceHint = tvPreferenceHint;
    this.tvPreferenceLabel = tvPreferenceLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because with true the inflater returns the
    // parent rather than the layout's own root, and bind needs that root. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_profile_onboarding, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on parent
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id in id before the lookup, so on a break id names exactly the view
    // that failed. For example, if btnSkip is found and btnSubmit is not, id holds R.id.btnSubmit
    // on exit. When several views are missing, the order of these steps decides which one is
    // reported.
    missingId: {
      id = R.id.btnSkip;
      // When a view with this id exists but is not a MaterialButton, the cast throws
      // ClassCastException rather than the missing-view error, and the same holds for every cast
      // below.
      MaterialButton btnSkip = (MaterialButton) AppUtils.findView(rootView, R.id.btnSkip);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = (MaterialButton) AppUtils.findView(rootView, R.id.btnSubmit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = (LinearLayout) AppUtils.findView(rootView, R.id.contentContainer);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      ScrollView contentScroll = (ScrollView) AppUtils.findView(rootView, R.id.contentScroll);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.editAppBar;
      AppBarLayout editAppBar = (AppBarLayout) AppUtils.findView(rootView, R.id.editAppBar);
      if (editAppBar == null) {
        break missingId;
      }

      id = R.id.etNickname;
      TextInputEditText etNickname = (TextInputEditText) AppUtils.findView(rootView, R.id.etNickname);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.ivHeroLogo;
      FrameLayout ivHeroLogo = (FrameLayout) AppUtils.findView(rootView, R.id.ivHeroLogo);
      if (ivHeroLogo == null) {
        break missingId;
      }

      id = R.id.nicknameInputLayout;
      TextInputLayout nicknameInputLayout = (TextInputLayout) AppUtils.findView(rootView, R.id.nicknameInputLayout);
      if (nicknameInputLayout == null) {
        break missingId;
      }

      id = R.id.optionBalanced;
      TextView optionBalanced = (TextView) AppUtils.findView(rootView, R.id.optionBalanced);
      if (optionBalanced == null) {
        break missingId;
      }

      id = R.id.optionChatty;
      TextView optionChatty = (TextView) AppUtils.findView(rootView, R.id.optionChatty);
      if (optionChatty == null) {
        break missingId;
      }

      id = R.id.optionQuiet;
      TextView optionQuiet = (TextView) AppUtils.findView(rootView, R.id.optionQuiet);
      if (optionQuiet == null) {
        break missingId;
      }

      id = R.id.profileCard;
      MaterialCardView profileCard = (MaterialCardView) AppUtils.findView(rootView, R.id.profileCard);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.sliderPreference;
      Slider sliderPreference = (Slider) AppUtils.findView(rootView, R.id.sliderPreference);
      if (sliderPreference == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AppUtils.findView(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) AppUtils.findView(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) AppUtils.findView(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNicknameLabel;
      TextView tvNicknameLabel = (TextView) AppUtils.findView(rootView, R.id.tvNicknameLabel);
      if (tvNicknameLabel == null) {
        break missingId;
      }

      id = R.id.tvPreferenceHint;
      TextView tvPreferenceHint = (TextView) AppUtils.findView(rootView, R.id.tvPreferenceHint);
      if (tvPreferenceHint == null) {
        break missingId;
      }

      id = R.id.tvPreferenceLabel;
      TextView tvPreferenceLabel = (TextView) AppUtils.findView(rootView, R.id.tvPreferenceLabel);
      if (tvPreferenceLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) AppUtils.findView(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. Casting rootView throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityProfileOnboardingBinding((LinearLayout) rootView, btnSkip, btnSubmit,
          contentContainer, contentScroll, editAppBar, etNickname, ivHeroLogo, nicknameInputLayout,
          optionBalanced, optionChatty, optionQuiet, profileCard, sliderPreference, toolbar,
          toolbarTitle, tvMessage, tvNicknameLabel, tvPreferenceHint, tvPreferenceLabel, tvTitle);
    }
    // getResourceName gives the full "package:type/name" form, e.g.
    // "com.lorlenix.pelsaren:id/btnSkip".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time with its resource name, so no binding is ever
    // returned with a null field. For example, a missing tvTitle yields "Missing required view
    // with ID: com.lorlenix.pelsaren:id/tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
