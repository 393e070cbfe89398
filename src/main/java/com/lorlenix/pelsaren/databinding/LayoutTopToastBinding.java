/*
 * Binds the plain top-toast layout. Its root is a single TextView that also serves as the
 * toastMessage field, so both fields hold one object. Both inflate overloads inflate without
 * attaching, add the root to parent only when asked, and finish in bind.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlenix.pelsaren.R;

public final class LayoutTopToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView toastMessage;

  @NonNull
  public static LayoutTopToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopToastBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView toastMessage = (TextView) rootView;

    // Passing the same TextView twice keeps getRoot and toastMessage identical. A root that is not
    // a TextView fails at the cast.
    return new LayoutTopToastBinding((TextView) rootView, toastMessage);
  }

  private LayoutTopToastBinding(@NonNull TextView rootView, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
