/*
 * Wraps the support-ticket-history item layout, whose root is a MaterialCardView, and exposes its
 * reply section and four text views as final fields. Both inflate overloads end in bind, and bind
 * can also be called on a view inflated elsewhere. bind looks up every child once and throws if
 * any is absent. Only when all are found does it call the private constructor, so each field of a
 * returned instance is non-null and never changes.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemSupportTicketHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout replySection;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ItemSupportTicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params for the root while
    // still returning the root itself rather than parent. The attach is done by hand below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_support_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportTicketHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id holds the resource id of the lookup in progress, so leaving the block early leaves it
    // naming the first view that came back null.
    missingId: {
      id = R.id.replySection;
      LinearLayout replySection = AppUtils.findChildViewById(rootView, id);
      if (replySection == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = AppUtils.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = AppUtils.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = AppUtils.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = AppUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemSupportTicketHistoryBinding((MaterialCardView) rootView, replySection,
          tvDescription, tvMeta, tvReply, tvTitle);
    }
    // For example, if tvMeta is absent the block breaks with id set to R.id.tvMeta, and
    // getResourceName turns it into a package:id/tvMeta name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemSupportTicketHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout replySection, @NonNull TextView tvDescription, @NonNull TextView tvMeta,
      @NonNull TextView tvReply, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.replySection = replySection;
    this.tvDescription = tvDescription;
    this.tvMeta = tvMeta;
    this.tvReply = tvReply;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
