/*
 * Holds typed references to the nine named views of the activity_personal_profile layout: an app
 * bar with toolbar and title, an avatar image and the FrameLayout around it, a clickable-looking
 * row LinearLayout and three text views. The inflate overloads inflate the layout and call bind on
 * its root. bind resolves every id in turn and returns a binding only when none is missing. If one
 * is missing, it throws NullPointerException carrying that id's resource name. The root must be a
 * LinearLayout, exposed through getRoot.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Built only inside bind because the constructor is private. Each field is final and assigned
 * once.
 */
public final class ActivityPersonalProfileBinding implements ViewBinding {
    /**
     * The inflated root, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final FrameLayout avatarTapArea;

    public final ImageView ivUserAvatar;

    public final LinearLayout rowClearMessages;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public final TextView tvDisplayName;

    public final TextView tvPhone;

    public final TextView tvStats;

    /**
     * Takes views that bind has already null-checked and only assigns them.
     */
    private ActivityPersonalProfileBinding(LinearLayout rootView, AppBarLayout appBarLayout,
            FrameLayout avatarTapArea, ImageView ivUserAvatar, LinearLayout rowClearMessages,
            Toolbar toolbar, TextView toolbarTitle, TextView tvDisplayName, TextView tvPhone,
            TextView tvStats) {
      this.rootView = rootView;
      this.appBarLayout = appBarLayout;
      this.avatarTapArea = avatarTapArea;
      this.ivUserAvatar = ivUserAvatar;
      this.rowClearMessages = rowClearMessages;
      this.toolbar = toolbar;
      this.toolbarTitle = toolbarTitle;
      this.tvDisplayName = tvDisplayName;
      this.tvPhone = tvPhone;
      this.tvStats = tvStats;
    }

    @Override
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates without a container, so the root gets no parent layout params and is not attached.
     */
    public static ActivityPersonalProfileBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    public static ActivityPersonalProfileBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
      // Inflation uses parent only for layout params. The root joins parent only when
      // attachToParent is true, and that case needs a non-null parent or addView fails.
      View root = inflater.inflate(R.layout.activity_personal_profile, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Lookups go in the order written, so the message reports only the first gap. With tvPhone and
     * tvStats both absent it names tvPhone, and tvStats is never looked up. If the root is not a
     * LinearLayout, the cast at construction throws ClassCastException.
     */
    public static ActivityPersonalProfileBinding bind(View rootView) {
      // Breaks out of the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.appBarLayout;
        AppBarLayout appBarLayout = AppUtils.findChildViewById(rootView, id);
        if (appBarLayout == null) {
          break missingId;
        }

        id = R.id.avatarTapArea;
        FrameLayout avatarTapArea = AppUtils.findChildViewById(rootView, id);
        if (avatarTapArea == null) {
          break missingId;
        }

        id = R.id.ivUserAvatar;
        ImageView ivUserAvatar = AppUtils.findChildViewById(rootView, id);
        if (ivUserAvatar == null) {
          break missingId;
        }

        id = R.id.rowClearMessages;
        LinearLayout rowClearMessages = AppUtils.findChildViewById(rootView, id);
        if (rowClearMessages == null) {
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

        id = R.id.tvDisplayName;
        TextView tvDisplayName = AppUtils.findChildViewById(rootView, id);
        if (tvDisplayName == null) {
          break missingId;
        }

        id = R.id.tvPhone;
        TextView tvPhone = AppUtils.findChildViewById(rootView, id);
        if (tvPhone == null) {
          break missingId;
        }

        id = R.id.tvStats;
        TextView tvStats = AppUtils.findChildViewById(rootView, id);
        if (tvStats == null) {
          break missingId;
        }

        // Only reached after all nine lookups returned non-null views.
        return new ActivityPersonalProfileBinding((LinearLayout) rootView, appBarLayout,
            avatarTapArea, ivUserAvatar, rowClearMessages, toolbar, toolbarTitle, tvDisplayName,
            tvPhone, tvStats);
      }
      // Reached only via a break, so id is the one whose lookup failed. getResourceName converts
      // it into a readable name for the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
