/*
 * Binds the view_home_toolbar_action layout: a FrameLayout root with one required ImageView,
 * homeToolbarActionIcon. Both inflate overloads funnel into bind. bind returns as soon as the icon
 * is found; otherwise it resolves the icon's resource name and throws.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ViewHomeToolbarActionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView homeToolbarActionIcon;

  private ViewHomeToolbarActionBinding(FrameLayout rootView, ImageView homeToolbarActionIcon) {
    this.rootView = rootView;
    this.homeToolbarActionIcon = homeToolbarActionIcon;
  }

  public static ViewHomeToolbarActionBinding bind(View rootView) {
    String missingId;
    // The labeled block only serves as an exit point. Success returns from inside it, and leaving
    // it by break always leads to the throw.
    missingId: {
      ImageView homeToolbarActionIcon = (ImageView) AppUtils.findChildView(rootView, R.id.homeToolbarActionIcon);
      if (homeToolbarActionIcon != null) {
        return new ViewHomeToolbarActionBinding((FrameLayout) rootView, homeToolbarActionIcon);
      }
      // There is only one child, so the id is fixed and the name is resolved here instead of
      // through a tracked id variable.
      missingId = rootView.getResources().getResourceName(R.id.homeToolbarActionIcon);
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewHomeToolbarActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewHomeToolbarActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added by hand
    // after inflating without attaching.
    View root = inflater.inflate(R.layout.view_home_toolbar_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
