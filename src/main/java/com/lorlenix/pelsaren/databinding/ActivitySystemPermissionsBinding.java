/*
 * Binds the system-permissions screen: an app bar with its toolbar and title, plus an included
 * content section whose own views are exposed through a nested FragmentSystemPermissionsBinding.
 * bind resolves the app bar first, then finds the include's root and hands it to the nested bind,
 * and then resolves the toolbar views. A child missing from this layout raises an exception naming
 * its id.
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

import com.google.android.material.appbar.AppBarLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ActivitySystemPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than a view, so callers reach the included layout's children through
   * this object. Its root is the view found under permissionsContent.
   */
  @NonNull
  public final FragmentSystemPermissionsBinding permissionsContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivitySystemPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull FragmentSystemPermissionsBinding permissionsContent, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.permissionsContent = permissionsContent;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemPermissionsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) AppUtils.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.permissionsContent;
      // Looked up as a plain View because only its presence is checked here; its contents are left
      // to the nested bind.
      View permissionsContent = AppUtils.findChildViewById(rootView, id);
      if (permissionsContent == null) {
        break missingId;
      }
      // Runs before toolbar and toolbarTitle are looked up, so any exception from the nested bind
      // surfaces ahead of a missing toolbar view.
      FragmentSystemPermissionsBinding binding_permissionsContent = FragmentSystemPermissionsBinding.bind(permissionsContent);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivitySystemPermissionsBinding((LinearLayout) rootView, appBarLayout,
          binding_permissionsContent, toolbar, toolbarTitle);
    }
    // Covers only the ids looked up in this method; views inside the included section are handled
    // by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
