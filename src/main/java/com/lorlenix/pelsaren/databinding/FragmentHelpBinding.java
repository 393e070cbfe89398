/*
 * Holds typed references to the views of the help screen: a search field with a clear button,
 * category filters, FAQ content, result and status labels, and a retry button. The inflate methods
 * inflate R.layout.fragment_help, optionally add it to a parent, and then call bind. bind looks up
 * eight views in a fixed order and only constructs the instance when all are present. The first
 * lookup that returns null ends in a NullPointerException naming that ID.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * bind casts the given root to NestedScrollView, so a layout whose root is another type fails
   * with ClassCastException before any field is stored.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * categoryFilters and faqContent are held as LinearLayouts, so their children can be added or
   * removed at run time through these references.
   */
  @NonNull
  public final LinearLayout categoryFilters;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final LinearLayout faqContent;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * Typed as a plain EditText, so the layout may declare any EditText or subclass with this ID.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView statusText;

  private FragmentHelpBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout categoryFilters, @NonNull ImageButton clearSearch,
      @NonNull LinearLayout faqContent, @NonNull TextView noResults,
      @NonNull TextView resultCount, @NonNull MaterialButton retryButton,
      @NonNull EditText searchInput, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.categoryFilters = categoryFilters;
    this.clearSearch = clearSearch;
    this.faqContent = faqContent;
    this.noResults = noResults;
    this.resultCount = resultCount;
    this.retryButton = retryButton;
    this.searchInput = searchInput;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself, and a non-null parent still lets
    // the root's layout_ attributes take effect.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // Requires parent to be non-null whenever attachToParent is true, because it is used without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // After a break this still holds the last ID tried, which is the one whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.categoryFilters;
      LinearLayout categoryFilters = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (categoryFilters == null) {
        break missingId;
      }

      id = R.id.clearSearch;
      ImageButton clearSearch = (ImageButton) AppUtils.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.faqContent;
      LinearLayout faqContent = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (faqContent == null) {
        break missingId;
      }

      id = R.id.noResults;
      TextView noResults = (TextView) AppUtils.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.resultCount;
      TextView resultCount = (TextView) AppUtils.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.searchInput;
      // Looked up seventh. If it is the first missing view, the six earlier lookups have already
      // succeeded and statusText is never looked up.
      EditText searchInput = (EditText) AppUtils.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) AppUtils.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Runs only when all eight views were found. The argument order must follow the constructor,
      // because noResults and resultCount are both TextViews and would compile if swapped.
      return new FragmentHelpBinding((NestedScrollView) rootView, categoryFilters, clearSearch,
          faqContent, noResults, resultCount, retryButton, searchInput, statusText);
    }
    // Builds the exception message from the resource name of the missing ID and throws, so bind
    // never returns a partly filled instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
