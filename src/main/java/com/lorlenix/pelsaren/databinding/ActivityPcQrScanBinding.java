/*
 * Holds typed references to the six named views of the activity_pc_qr_scan layout: an app bar, a
 * DecoratedBarcodeView, the FrameLayout around it, a toolbar with a title and a prompt text view.
 * Both inflate overloads inflate the layout and hand the root to bind. bind resolves each id and
 * builds the object only when every lookup returns a view, throwing NullPointerException with the
 * missing id's name otherwise. The root has to be a LinearLayout.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * The private constructor means bind is the only way to get an instance. All fields are final.
 */
public final class ActivityPcQrScanBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final DecoratedBarcodeView barcodeScanner;

    public final FrameLayout scanContainer;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public final TextView tvScanPrompt;

    /**
     * Stores views that bind has already checked for null. It performs no checks of its own.
     */
    private ActivityPcQrScanBinding(LinearLayout rootView, AppBarLayout appBarLayout,
            DecoratedBarcodeView barcodeScanner, FrameLayout scanContainer, Toolbar toolbar,
            TextView toolbarTitle, TextView tvScanPrompt) {
      this.rootView = rootView;
      this.appBarLayout = appBarLayout;
      this.barcodeScanner = barcodeScanner;
      this.scanContainer = scanContainer;
      this.toolbar = toolbar;
      this.toolbarTitle = toolbarTitle;
      this.tvScanPrompt = tvScanPrompt;
    }

    @Override
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * With no parent, the inflated root carries no container layout params and is left unattached.
     */
    public static ActivityPcQrScanBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    public static ActivityPcQrScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
      // Inflates against parent only to obtain layout params. addView runs only when
      // attachToParent is true, so a null parent is allowed only when the flag is false.
      View root = inflater.inflate(R.layout.activity_pc_qr_scan, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Lookups follow the order below, so the error names the first absent view. If barcodeScanner
     * and scanContainer were both missing, only barcodeScanner would appear. The cast before
     * construction requires a LinearLayout root.
     */
    public static ActivityPcQrScanBinding bind(View rootView) {
      // Breaks out of the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.appBarLayout;
        AppBarLayout appBarLayout = AppUtils.findChildViewById(rootView, id);
        if (appBarLayout == null) {
          break missingId;
        }

        id = R.id.barcodeScanner;
        DecoratedBarcodeView barcodeScanner = AppUtils.findChildViewById(rootView, id);
        if (barcodeScanner == null) {
          break missingId;
        }

        id = R.id.scanContainer;
        FrameLayout scanContainer = AppUtils.findChildViewById(rootView, id);
        if (scanContainer == null) {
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

        id = R.id.tvScanPrompt;
        TextView tvScanPrompt = AppUtils.findChildViewById(rootView, id);
        if (tvScanPrompt == null) {
          break missingId;
        }

        return new ActivityPcQrScanBinding((LinearLayout) rootView, appBarLayout, barcodeScanner,
            scanContainer, toolbar, toolbarTitle, tvScanPrompt);
      }
      // Reached only through a break, with id set to the lookup that returned null. Its resource
      // name goes into the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
