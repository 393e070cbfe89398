/*
 * Binds the view_wardrobe_vip_card layout. Unlike the other bindings here, its root is a
 * ConstraintLayout, which holds an artwork image, a content LinearLayout and a title TextView.
 * inflate builds the tree and passes it to bind. bind resolves the three children in order and
 * throws on the first missing one. The fields and the ConstraintLayout-typed getRoot give callers
 * typed access.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ViewWardrobeVipCardBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which both the bind cast and the getRoot return type rely on.
   */
  private final ConstraintLayout rootView;

  public final ImageView wardrobeVipArtwork;

  public final LinearLayout wardrobeVipContent;

  public final TextView wardrobeVipTitle;

  private ViewWardrobeVipCardBinding(ConstraintLayout rootView, ImageView wardrobeVipArtwork,
      LinearLayout wardrobeVipContent, TextView wardrobeVipTitle) {
    this.rootView = rootView;
    this.wardrobeVipArtwork = wardrobeVipArtwork;
    this.wardrobeVipContent = wardrobeVipContent;
    this.wardrobeVipTitle = wardrobeVipTitle;
  }

  public static ViewWardrobeVipCardBinding bind(View rootView) {
    // Holds the id being looked up at each step. A break leaves it pointing at the missing child,
    // in the order artwork, content, title.
    int id;
    missingId: {
      id = R.id.wardrobeVipArtwork;
      ImageView wardrobeVipArtwork = (ImageView) AppUtils.findChildView(rootView, id);
      if (wardrobeVipArtwork == null) {
        break missingId;
      }

      id = R.id.wardrobeVipContent;
      LinearLayout wardrobeVipContent = (LinearLayout) AppUtils.findChildView(rootView, id);
      if (wardrobeVipContent == null) {
        break missingId;
      }

      id = R.id.wardrobeVipTitle;
      TextView wardrobeVipTitle = (TextView) AppUtils.findChildView(rootView, id);
      if (wardrobeVipTitle == null) {
        break missingId;
      }

      // Runs only after all three children were found. It throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ViewWardrobeVipCardBinding((ConstraintLayout) rootView, wardrobeVipArtwork,
          wardrobeVipContent, wardrobeVipTitle);
    }
    // For example, if only the title is missing, id is R.id.wardrobeVipTitle here and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewWardrobeVipCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewWardrobeVipCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params while attachment is done by hand, so attachToParent true with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_wardrobe_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
