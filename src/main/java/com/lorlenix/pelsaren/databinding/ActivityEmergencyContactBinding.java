/*
 * Holds typed references to the eleven views of the activity_emergency_contact layout under a
 * LinearLayout root: two MaterialButtons, a MaterialCheckBox, three TextInputEditText fields,
 * three TextInputLayout containers, a toolbar and its title. Both inflate methods load the layout
 * and end in bind, and bind can also be called directly on a tree that already exists. bind looks
 * up every view by id and builds the object only when all eleven are found; otherwise it throws,
 * so a constructed binding never holds a null view.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so the static methods below are the only way to get an instance, and
 * every view field is final and set exactly once.
 */
public final class ActivityEmergencyContactBinding implements ViewBinding {
  /**
   * The inflated root; bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialCheckBox cbConsent;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etRelationship;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout relationshipLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores the views as passed and checks nothing itself; bind has already made sure each argument
   * is non-null before calling it.
   */
  private ActivityEmergencyContactBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSave,
      @NonNull MaterialCheckBox cbConsent, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etRelationship,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout relationshipLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.cbConsent = cbConsent;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etRelationship = etRelationship;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.relationshipLayout = relationshipLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, the view whose descendants the public fields
   * refer to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true the inflater would return parent
    // instead of the layout root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_emergency_contact, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in alphabetical order of their id names; the order only decides which id is
   * named when several are missing.
   */
  @NonNull
  public static ActivityEmergencyContactBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so when a lookup returns null and the block is left, id
      // still holds the id of the view that failed.
      id = R.id.btnDelete;
      MaterialButton btnDelete = AppUtils.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Worked example: if btnDelete is found but btnSave is absent, the break here leaves id
      // equal to R.id.btnSave, and the lookups from cbConsent onward are never run.
      id = R.id.btnSave;
      MaterialButton btnSave = AppUtils.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbConsent;
      MaterialCheckBox cbConsent = AppUtils.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = AppUtils.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = AppUtils.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etRelationship;
      TextInputEditText etRelationship = AppUtils.findChildViewById(rootView, id);
      if (etRelationship == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = AppUtils.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = AppUtils.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.relationshipLayout;
      TextInputLayout relationshipLayout = AppUtils.findChildViewById(rootView, id);
      if (relationshipLayout == null) {
        break missingId;
      }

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

      // Reached only when all eleven lookups returned non-null, which is what lets every field be
      // marked NonNull.
      return new ActivityEmergencyContactBinding((LinearLayout) rootView, btnDelete, btnSave,
          cbConsent, etName, etPhone, etRelationship, nameLayout, phoneLayout, relationshipLayout,
          toolbar, toolbarTitle);
    }
    // getResourceName maps the saved numeric id back to its full resource name, so the message
    // names the view, for example one ending in id/etPhone when etPhone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or throws here; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
