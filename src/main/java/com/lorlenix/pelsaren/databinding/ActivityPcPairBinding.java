/*
 * Holds typed references to the seven named views of the activity_pc_pair layout: an app bar, a
 * toolbar with its title, two MaterialButtons and two text views. Either inflate overload inflates
 * the layout and passes its root to bind. bind looks up each view by id and constructs the binding
 * only if all are found. Otherwise it throws, naming the first id that came back null. The root
 * must be a LinearLayout, which getRoot returns.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and set
 * once.
 */
public final class ActivityPcPairBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final MaterialButton btnDisconnect;

    public final MaterialButton btnScan;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public final TextView tvDescription;

    public final TextView tvStatus;

    /**
     * Called only by bind, after each view's lookup has been checked for null.
     */
    private ActivityPcPairBinding(LinearLayout rootView, AppBarLayout appBarLayout,
            MaterialButton btnDisconnect, MaterialButton btnScan, Toolbar toolbar,
            TextView toolbarTitle, TextView tvDescription, TextView tvStatus) {
      this.rootView = rootView;
      this.appBarLayout = appBarLayout;
      this.btnDisconnect = btnDisconnect;
      this.btnScan = btnScan;
      this.toolbar = toolbar;
      this.toolbarTitle = toolbarTitle;
      this.tvDescription = tvDescription;
      this.tvStatus = tvStatus;
    }

    @Override
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Passes no parent, so the root has no container layout params and is not attached.
     */
    public static ActivityPcPairBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    public static ActivityPcPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
      // The parent is used only for layout params during inflation. It is attached below only when
      // attachToParent is true, which requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_pc_pair, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Views are fetched in field order, so when several are missing only the earliest is reported:
     * btnDisconnect is reported before btnScan. A root that is not a LinearLayout makes the final
     * cast throw ClassCastException.
     */
    public static ActivityPcPairBinding bind(View rootView) {
      // Breaks out of the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.appBarLayout;
        AppBarLayout appBarLayout = AppUtils.findChildViewById(rootView, id);
        if (appBarLayout == null) {
          break missingId;
        }

        id = R.id.btnDisconnect;
        MaterialButton btnDisconnect = AppUtils.findChildViewById(rootView, id);
        if (btnDisconnect == null) {
          break missingId;
        }

        id = R.id.btnScan;
        MaterialButton btnScan = AppUtils.findChildViewById(rootView, id);
        if (btnScan == null) {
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

        id = R.id.tvDescription;
        TextView tvDescription = AppUtils.findChildViewById(rootView, id);
        if (tvDescription == null) {
          break missingId;
        }

        id = R.id.tvStatus;
        TextView tvStatus = AppUtils.findChildViewById(rootView, id);
        if (tvStatus == null) {
          break missingId;
        }

        return new ActivityPcPairBinding((LinearLayout) rootView, appBarLayout, btnDisconnect,
            btnScan, toolbar, toolbarTitle, tvDescription, tvStatus);
      }
      // Runs only after a break. id holds the failed lookup's id, turned into its resource name
      // for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
