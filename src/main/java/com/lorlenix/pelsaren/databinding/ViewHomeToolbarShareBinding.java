/*
 * Binds the view_home_toolbar_share layout: a FrameLayout root with a single required ImageView,
 * homeToolbarActionIcon. inflate builds the tree and calls bind. bind returns a binding holding
 * the root and icon, or throws a NullPointerException naming the missing id.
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

public final class ViewHomeToolbarShareBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The same id constant as the action and appearance bindings; each binding resolves it against
   * its own root.
   */
  public final ImageView homeToolbarActionIcon;

  private ViewHomeToolbarShareBinding(FrameLayout rootView, ImageView homeToolbarActionIcon) {
    this.rootView = rootView;
    this.homeToolbarActionIcon = homeToolbarActionIcon;
  }

  public static ViewHomeToolbarShareBinding bind(View rootView) {
    String missingId;
    // Success returns from inside the block; the break only routes a failed lookup to the throw.
    missingId: {
      ImageView homeToolbarActionIcon = (ImageView) AppUtils.findChildView(rootView, R.id.homeToolbarActionIcon);
      if (homeToolbarActionIcon != null) {
        return new ViewHomeToolbarShareBinding((FrameLayout) rootView, homeToolbarActionIcon);
      }
      missingId = rootView.getResources().getResourceName(R.id.homeToolbarActionIcon);
      break missingId;
    }
    // The message is the fixed prefix plus the resource name of the icon's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewHomeToolbarShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewHomeToolbarShareBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_toolbar_share, parent, false);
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
