/*
 * Binds the barcode-scanner layout, which holds a TopBiasBarcodeView surface, a status TextView
 * and a ViewfinderView. inflate adds the layout's views straight into a required parent and then
 * binds to that parent, so getRoot returns the parent rather than a view created by the layout.
 * bind finds all three children and throws with the name of the first one missing; otherwise it
 * builds an instance whose fields are all non-null.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.pc.TopBiasBarcodeView;

import app.pelsaren.AppUtils;

public final class LayoutPcQrBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TopBiasBarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private LayoutPcQrBarcodeScannerBinding(@NonNull View rootView,
      @NonNull TopBiasBarcodeView zxingBarcodeSurface, @NonNull TextView zxingStatusView,
      @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPcQrBarcodeScannerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the exception after the block names exactly the view that
    // was absent.
    int id;
    missingId: {
      id = R.id.zxing_barcode_surface;
      TopBiasBarcodeView zxingBarcodeSurface = AppUtils.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = AppUtils.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = AppUtils.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new LayoutPcQrBarcodeScannerBinding(rootView, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPcQrBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time. This test turns a null parent into a
    // NullPointerException with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null. bind
    // then searches parent for the three ids.
    inflater.inflate(R.layout.layout_pc_qr_barcode_scanner, parent);
    return bind(parent);
  }
}
