/*
 * Binds the view_home_toolbar_appearance layout, whose FrameLayout root must contain the
 * homeToolbarActionIcon ImageView. inflate creates the tree and delegates to bind. bind either
 * returns a binding holding the root and icon, or throws with the icon's resource name.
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

public final class ViewHomeToolbarAppearanceBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * This binding uses the same R.id constant as the action and share toolbar bindings, so the
   * field name alone does not show which toolbar layout the view came from.
   */
  public final ImageView homeToolbarActionIcon;

  private ViewHomeToolbarAppearanceBinding(FrameLayout rootView, ImageView homeToolbarActionIcon) {
    this.rootView = rootView;
    this.homeToolbarActionIcon = homeToolbarActionIcon;
  }

  public static ViewHomeToolbarAppearanceBinding bind(View rootView) {
    String missingId;
    // The icon is the only required child. A successful lookup returns directly, and any other
    // path reaches the throw after the block.
    missingId: {
      ImageView homeToolbarActionIcon = (ImageView) AppUtils.findChildView(rootView, R.id.homeToolbarActionIcon);
      if (homeToolbarActionIcon != null) {
        return new ViewHomeToolbarAppearanceBinding((FrameLayout) rootView, homeToolbarActionIcon);
      }
      // Only computed on failure, so the resource-name lookup costs nothing on the normal path.
      missingId = rootView.getResources().getResourceName(R.id.homeToolbarActionIcon);
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewHomeToolbarAppearanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewHomeToolbarAppearanceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout params without attaching. A null parent combined with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.view_home_toolbar_appearance, parent, false);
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
