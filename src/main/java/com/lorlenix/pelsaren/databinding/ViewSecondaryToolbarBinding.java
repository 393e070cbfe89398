/*
 * Binds the view_secondary_toolbar layout, a FrameLayout root containing an androidx Toolbar and a
 * separate title TextView. inflate produces the tree and passes it to bind. bind looks up the
 * toolbar first and the title second, and stops at the first one missing. Callers get both views
 * through the public fields and the root through getRoot.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ViewSecondaryToolbarBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The androidx appcompat Toolbar type, so the casted view in the layout must be that class or a
   * subclass.
   */
  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private ViewSecondaryToolbarBinding(FrameLayout rootView, Toolbar toolbar,
      TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public static ViewSecondaryToolbarBinding bind(View rootView) {
    // Updated before each lookup so that, after a break, it identifies which of the two children
    // was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AppUtils.findChildView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) AppUtils.findChildView(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ViewSecondaryToolbarBinding((FrameLayout) rootView, toolbar, toolbarTitle);
    }
    // For example, a missing title gives a message naming the toolbarTitle resource, because id
    // was last set to R.id.toolbarTitle before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewSecondaryToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewSecondaryToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Keeps the parent's layout params while deferring attachment. A null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.view_secondary_toolbar, parent, false);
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
