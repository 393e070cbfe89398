/*
 * Binds the view_toolbar_text_with_badge layout: a FrameLayout root holding a title TextView and a
 * badge view. inflate builds the tree and hands it to bind. bind looks up the title, then the
 * badge, and throws with the resource name of the first one missing. The fields expose both
 * children for direct updates.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ViewToolbarTextWithBadgeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView toolbarTextActionTitle;

  /**
   * Typed as a plain View, so any widget class works for the badge and no cast is applied when
   * binding it.
   */
  public final View toolbarTextBadge;

  private ViewToolbarTextWithBadgeBinding(FrameLayout rootView, TextView toolbarTextActionTitle,
      View toolbarTextBadge) {
    this.rootView = rootView;
    this.toolbarTextActionTitle = toolbarTextActionTitle;
    this.toolbarTextBadge = toolbarTextBadge;
  }

  public static ViewToolbarTextWithBadgeBinding bind(View rootView) {
    // Tracks the id of the current lookup; the catch-all error path after the block reads it.
    int id;
    missingId: {
      id = R.id.toolbarTextActionTitle;
      TextView toolbarTextActionTitle = (TextView) AppUtils.findChildView(rootView, id);
      if (toolbarTextActionTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTextBadge;
      // No cast here, unlike the title, so this step can only fail by returning null.
      View toolbarTextBadge = AppUtils.findChildView(rootView, id);
      if (toolbarTextBadge == null) {
        break missingId;
      }

      return new ViewToolbarTextWithBadgeBinding((FrameLayout) rootView, toolbarTextActionTitle,
          toolbarTextBadge);
    }
    // For example, a layout without the badge reaches here with id equal to R.id.toolbarTextBadge,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewToolbarTextWithBadgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewToolbarTextWithBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the manual addView below controls attachment; parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.view_toolbar_text_with_badge, parent, false);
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
