/*
 * Binds the support-ticket form layout: a ticket-type toggle group with three type buttons, two
 * radio groups, six radio buttons, subject, description and reported-content inputs, a hint text,
 * the toolbar and the submit button. inflate produces the view tree, and bind walks it, resolving
 * twenty required children by id in declaration order. Any missing child stops the walk and raises
 * an exception naming that id; otherwise bind returns a holder with all the references. The holder
 * keeps no form state of its own, so reading or changing selections and input goes through the
 * bound views themselves.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

/**
 * The private constructor leaves bind as the only way to get an instance, so each of the twenty
 * public fields is non-null on any instance a caller holds.
 */
public final class ActivitySupportTicketBinding implements ViewBinding {
  /**
   * Top of the tree, exposed through getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitTicket;

  @NonNull
  public final MaterialButton btnTypeAppeal;

  @NonNull
  public final MaterialButton btnTypeComplaint;

  @NonNull
  public final MaterialButton btnTypeReport;

  @NonNull
  public final RadioGroup groupAfterSalesReason;

  @NonNull
  public final RadioGroup groupAppealType;

  /**
   * bind casts this lookup to MaterialButtonToggleGroup, so any other view type under this id
   * makes bind fail with a ClassCastException even though the lookup itself finds the view.
   */
  @NonNull
  public final MaterialButtonToggleGroup groupTicketType;

  @NonNull
  public final TextInputEditText inputDescription;

  /**
   * This field and reportedContentLayout are bound separately and each is required, so removing
   * either id from the layout makes bind throw.
   */
  @NonNull
  public final TextInputEditText inputReportedContent;

  @NonNull
  public final TextInputEditText inputSubject;

  @NonNull
  public final RadioButton rbAccountAppeal;

  @NonNull
  public final RadioButton rbAfterSalesOther;

  @NonNull
  public final RadioButton rbAgeAppeal;

  @NonNull
  public final RadioButton rbDeliveryIssue;

  @NonNull
  public final RadioButton rbPaymentMissing;

  @NonNull
  public final RadioButton rbRefundRequest;

  @NonNull
  public final TextInputLayout reportedContentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvPageHint;

  private ActivitySupportTicketBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmitTicket, @NonNull MaterialButton btnTypeAppeal,
      @NonNull MaterialButton btnTypeComplaint, @NonNull MaterialButton btnTypeReport,
      @NonNull RadioGroup groupAfterSalesReason, @NonNull RadioGroup groupAppealType,
      @NonNull MaterialButtonToggleGroup groupTicketType, @NonNull TextInputEditText inputDescription,
      @NonNull TextInputEditText inputReportedContent, @NonNull TextInputEditText inputSubject,
      @NonNull RadioButton rbAccountAppeal, @NonNull RadioButton rbAfterSalesOther,
      @NonNull RadioButton rbAgeAppeal, @NonNull RadioButton rbDeliveryIssue,
      @NonNull RadioButton rbPaymentMissing, @NonNull RadioButton rbRefundRequest,
      @NonNull TextInputLayout reportedContentLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvPageHint) {
    this.rootView = rootView;
    this.btnSubmitTicket = btnSubmitTicket;
    this.btnTypeAppeal = btnTypeAppeal;
    this.btnTypeComplaint = btnTypeComplaint;
    this.btnTypeReport = btnTypeReport;
    this.groupAfterSalesReason = groupAfterSalesReason;
    this.groupAppealType = groupAppealType;
    this.groupTicketType = groupTicketType;
    this.inputDescription = inputDescription;
    this.inputReportedContent = inputReportedContent;
    this.inputSubject = inputSubject;
    this.rbAccountAppeal = rbAccountAppeal;
    this.rbAfterSalesOther = rbAfterSalesOther;
    this.rbAgeAppeal = rbAgeAppeal;
    this.rbDeliveryIssue = rbDeliveryIssue;
    this.rbPaymentMissing = rbPaymentMissing;
    this.rbRefundRequest = rbRefundRequest;
    this.reportedContentLayout = reportedContentLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvPageHint = tvPageHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not derived from any container.
   */
  @NonNull
  public static ActivitySupportTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with attachToRoot false gives the root layout params that
    // fit that parent while leaving it detached. The addView below attaches it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_support_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares bind with callers that inflate on their own, so both paths enforce the same
    // required-view checks.
    return bind(root);
  }

  @NonNull
  public static ActivitySupportTicketBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Each lookup writes its id before searching, so when a break leaves the block, id names
    // exactly the view that failed. Later views are not searched, so only the first of several
    // missing ids is reported. For example, with both rbAgeAppeal and tvPageHint absent, the
    // message names rbAgeAppeal.
    missingId: {
      id = R.id.btnSubmitTicket;
      MaterialButton btnSubmitTicket = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnSubmitTicket == null) {
        break missingId;
      }

      id = R.id.btnTypeAppeal;
      MaterialButton btnTypeAppeal = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnTypeAppeal == null) {
        break missingId;
      }

      id = R.id.btnTypeComplaint;
      MaterialButton btnTypeComplaint = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnTypeComplaint == null) {
        break missingId;
      }

      id = R.id.btnTypeReport;
      MaterialButton btnTypeReport = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (btnTypeReport == null) {
        break missingId;
      }

      id = R.id.groupAfterSalesReason;
      RadioGroup groupAfterSalesReason = (RadioGroup) AppUtils.findChildViewById(rootView, id);
      if (groupAfterSalesReason == null) {
        break missingId;
      }

      id = R.id.groupAppealType;
      RadioGroup groupAppealType = (RadioGroup) AppUtils.findChildViewById(rootView, id);
      if (groupAppealType == null) {
        break missingId;
      }

      id = R.id.groupTicketType;
      MaterialButtonToggleGroup groupTicketType =
          (MaterialButtonToggleGroup) AppUtils.findChildViewById(rootView, id);
      if (groupTicketType == null) {
        break missingId;
      }

      id = R.id.inputDescription;
      TextInputEditText inputDescription = (TextInputEditText) AppUtils.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.inputReportedContent;
      TextInputEditText inputReportedContent =
          (TextInputEditText) AppUtils.findChildViewById(rootView, id);
      if (inputReportedContent == null) {
        break missingId;
      }

      id = R.id.inputSubject;
      TextInputEditText inputSubject = (TextInputEditText) AppUtils.findChildViewById(rootView, id);
      if (inputSubject == null) {
        break missingId;
      }

      id = R.id.rbAccountAppeal;
      RadioButton rbAccountAppeal = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbAccountAppeal == null) {
        break missingId;
      }

      id = R.id.rbAfterSalesOther;
      RadioButton rbAfterSalesOther = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbAfterSalesOther == null) {
        break missingId;
      }

      id = R.id.rbAgeAppeal;
      RadioButton rbAgeAppeal = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbAgeAppeal == null) {
        break missingId;
      }

      id = R.id.rbDeliveryIssue;
      RadioButton rbDeliveryIssue = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbDeliveryIssue == null) {
        break missingId;
      }

      id = R.id.rbPaymentMissing;
      RadioButton rbPaymentMissing = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbPaymentMissing == null) {
        break missingId;
      }

      id = R.id.rbRefundRequest;
      RadioButton rbRefundRequest = (RadioButton) AppUtils.findChildViewById(rootView, id);
      if (rbRefundRequest == null) {
        break missingId;
      }

      id = R.id.reportedContentLayout;
      TextInputLayout reportedContentLayout =
          (TextInputLayout) AppUtils.findChildViewById(rootView, id);
      if (reportedContentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) AppUtils.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvPageHint;
      TextView tvPageHint = (TextView) AppUtils.findChildViewById(rootView, id);
      if (tvPageHint == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null. The root cast here is the last
      // check and fails if the layout's top element is not a LinearLayout.
      return new ActivitySupportTicketBinding((LinearLayout) rootView, btnSubmitTicket,
          btnTypeAppeal, btnTypeComplaint, btnTypeReport, groupAfterSalesReason, groupAppealType,
          groupTicketType, inputDescription, inputReportedContent, inputSubject, rbAccountAppeal,
          rbAfterSalesOther, rbAgeAppeal, rbDeliveryIssue, rbPaymentMissing, rbRefundRequest,
          reportedContentLayout, toolbar, toolbarTitle, tvPageHint);
    }
    // getResourceName maps the id back to its package:id/entry name, so the message identifies the
    // layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
