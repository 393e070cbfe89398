/*
 * Holds typed references to the views of the account screen, so code can reach each one without
 * doing its own lookups. A caller gets an instance from an inflate method, which inflates
 * R.layout.fragment_account and passes the new tree to bind. A caller that already has the tree
 * can call bind directly. bind looks up twenty-one views by ID in a fixed order and only hands
 * them to the private constructor once every lookup has returned a view. The first lookup that
 * returns null ends in a NullPointerException naming that ID.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it is given to LinearLayout, so the root of
   * fragment_account must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarTapArea;

  @NonNull
  public final MaterialCardView cardAccountActions;

  @NonNull
  public final MaterialCardView cardEmergencyContact;

  @NonNull
  public final MaterialCardView cardProfile;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout rowClearMemory;

  @NonNull
  public final LinearLayout rowClearMessages;

  @NonNull
  public final LinearLayout rowEditProfile;

  @NonNull
  public final LinearLayout rowEmergencyContact;

  @NonNull
  public final LinearLayout rowExportData;

  /**
   * Declared as a TextView, unlike the other row fields, which are LinearLayouts. bind casts to
   * this type, so the view with this ID in the layout must be a TextView.
   */
  @NonNull
  public final TextView rowLogout;

  @NonNull
  public final TextView tvAccountActionsSection;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvEmergencyContactStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPreference;

  @NonNull
  public final TextView tvProfileSection;

  @NonNull
  public final TextView tvSafetySection;

  @NonNull
  public final TextView tvStats;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this stores them.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarTapArea, @NonNull MaterialCardView cardAccountActions,
      @NonNull MaterialCardView cardEmergencyContact, @NonNull MaterialCardView cardProfile,
      @NonNull ImageView ivUserAvatar, @NonNull LinearLayout rowClearMemory,
      @NonNull LinearLayout rowClearMessages, @NonNull LinearLayout rowEditProfile,
      @NonNull LinearLayout rowEmergencyContact, @NonNull LinearLayout rowExportData,
      @NonNull TextView rowLogout, @NonNull TextView tvAccountActionsSection,
      @NonNull TextView tvDeleteAccount, @NonNull TextView tvDisplayName,
      @NonNull TextView tvEmergencyContactStatus, @NonNull TextView tvNickname,
      @NonNull TextView tvPhone, @NonNull TextView tvPreference, @NonNull TextView tvProfileSection,
      @NonNull TextView tvSafetySection, @NonNull TextView tvStats) {
    this.rootView = rootView;
    this.avatarTapArea = avatarTapArea;
    this.cardAccountActions = cardAccountActions;
    this.cardEmergencyContact = cardEmergencyContact;
    this.cardProfile = cardProfile;
    this.ivUserAvatar = ivUserAvatar;
    this.rowClearMemory = rowClearMemory;
    this.rowClearMessages = rowClearMessages;
    this.rowEditProfile = rowEditProfile;
    this.rowEmergencyContact = rowEmergencyContact;
    this.rowExportData = rowExportData;
    this.rowLogout = rowLogout;
    this.tvAccountActionsSection = tvAccountActionsSection;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvDisplayName = tvDisplayName;
    this.tvEmergencyContactStatus = tvEmergencyContactStatus;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvPreference = tvPreference;
    this.tvProfileSection = tvProfileSection;
    this.tvSafetySection = tvSafetySection;
    this.tvStats = tvStats;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, to be used as the screen's root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the root element are not
   * turned into LayoutParams. A container that adds the root later has to supply its own.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root itself rather than
    // the parent. A parent, when given, still lets the root's layout_ attributes become
    // LayoutParams. Attaching is done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing, the exception comes from bind
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains all twenty-one IDs with
   * the expected types. A view of the wrong type fails at its cast with ClassCastException, and a
   * missing ID fails with NullPointerException.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // The block ends in a return, so the only way to leave it is a break. A break skips the
    // constructor and falls through to the error path.
    missingId: {
      id = R.id.avatarTapArea;
      // A null result counts as missing. Lookups stop at the first null: if avatarTapArea is found
      // but cardAccountActions is not, id is R.id.cardAccountActions at the break and none of the
      // nineteen later IDs are looked up.
      FrameLayout avatarTapArea = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (avatarTapArea == null) {
        break missingId;
      }

      id = R.id.cardAccountActions;
      MaterialCardView cardAccountActions = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (cardAccountActions == null) {
        break missingId;
      }

      id = R.id.cardEmergencyContact;
      MaterialCardView cardEmergencyContact = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (cardEmergencyContact == null) {
        break missingId;
      }

      id = R.id.cardProfile;
      MaterialCardView cardProfile = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (cardProfile == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.rowClearMemory;
      LinearLayout rowClearMemory = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowClearMemory == null) {
        break missingId;
      }

      id = R.id.rowClearMessages;
      LinearLayout rowClearMessages = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowClearMessages == null) {
        break missingId;
      }

      id = R.id.rowEditProfile;
      LinearLayout rowEditProfile = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowEditProfile == null) {
        break missingId;
      }

      id = R.id.rowEmergencyContact;
      LinearLayout rowEmergencyContact = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowEmergencyContact == null) {
        break missingId;
      }

      id = R.id.rowExportData;
      LinearLayout rowExportData = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (rowExportData == null) {
        break missingId;
      }

      id = R.id.rowLogout;
      TextView rowLogout = (TextView) AppUtils.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.tvAccountActionsSection;
      TextView tvAccountActionsSection = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvAccountActionsSection == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      TextView tvDeleteAccount = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tvEmergencyContactStatus;
      TextView tvEmergencyContactStatus = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvEmergencyContactStatus == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPreference;
      TextView tvPreference = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvPreference == null) {
        break missingId;
      }

      id = R.id.tvProfileSection;
      TextView tvProfileSection = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvProfileSection == null) {
        break missingId;
      }

      id = R.id.tvSafetySection;
      TextView tvSafetySection = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvSafetySection == null) {
        break missingId;
      }

      id = R.id.tvStats;
      TextView tvStats = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The arguments must stay in the
      // constructor's parameter order, because many neighbouring parameters share a type and a
      // swap would still compile.
      return new FragmentAccountBinding((LinearLayout) rootView, avatarTapArea, cardAccountActions,
          cardEmergencyContact, cardProfile, ivUserAvatar, rowClearMemory, rowClearMessages,
          rowEditProfile, rowEmergencyContact, rowExportData, rowLogout, tvAccountActionsSection,
          tvDeleteAccount, tvDisplayName, tvEmergencyContactStatus, tvNickname, tvPhone,
          tvPreference, tvProfileSection, tvSafetySection, tvStats);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the message names
    // the layout entry, for example rowExportData if that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at binding time, so a missing view is reported here rather than later when a field
    // would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
