/*
 * Binds the navigation-header layout: a LinearLayout root holding two DrawerBalanceCard views.
 * Instances come from inflate or from bind. bind finds both cards by id and throws with the name
 * of the first one absent, so the fields of any instance are non-null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.DrawerBalanceCard;

import app.pelsaren.AppUtils;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawerBalanceCard drawerVitality;

  @NonNull
  public final DrawerBalanceCard navWarmBeans;

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params. The root is returned unattached and
    // added below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run drawerVitality, then nav_warm_beans. If both are missing, the message names
      // drawerVitality, because the block exits at the first null.
      id = R.id.drawerVitality;
      DrawerBalanceCard drawerVitality = AppUtils.findChildViewById(rootView, id);
      if (drawerVitality == null) {
        break missingId;
      }

      id = R.id.nav_warm_beans;
      DrawerBalanceCard navWarmBeans = AppUtils.findChildViewById(rootView, id);
      if (navWarmBeans == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NavHeaderBinding((LinearLayout) rootView, drawerVitality, navWarmBeans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private NavHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull DrawerBalanceCard drawerVitality, @NonNull DrawerBalanceCard navWarmBeans) {
    this.rootView = rootView;
    this.drawerVitality = drawerVitality;
    this.navWarmBeans = navWarmBeans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
