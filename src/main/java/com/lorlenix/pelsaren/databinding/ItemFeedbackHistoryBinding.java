/*
 * Binds the item_feedback_history layout: a MaterialCardView root with one LinearLayout child,
 * replySection, and six TextView children. Both inflate overloads build the tree and hand it to
 * bind. bind looks up the seven IDs through AppUtils.findView in declaration order and returns a
 * binding only when every one is non-null. The first failed lookup stops the sequence and is
 * reported by resource name in a NullPointerException.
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

/**
 * Instances can only be created by bind, as the constructor is private.
 */
public final class ItemFeedbackHistoryBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Typed as LinearLayout, so bind's cast fails with ClassCastException if the layout puts
     * another view class under this ID.
     */
    @NonNull
    public final LinearLayout replySection;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvReply;

    @NonNull
    public final TextView tvReuse;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ItemFeedbackHistoryBinding(@NonNull MaterialCardView rootView,
                                       @NonNull LinearLayout replySection,
                                       @NonNull TextView tvComment, @NonNull TextView tvReply,
                                       @NonNull TextView tvReuse, @NonNull TextView tvScore,
                                       @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.replySection = replySection;
        this.tvComment = tvComment;
        this.tvReply = tvReply;
        this.tvReuse = tvReuse;
        this.tvScore = tvScore;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, giving a free-standing card.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false keeps inflate returning the card root itself; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_feedback_history, parent, false);
        // parent must be non-null when this flag is true, since addView is invoked directly on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackHistoryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for any missing view; each step sets id first so
        // the throw below can name the missing view.
        missingId: {
            // For example, if only tvReuse is absent, replySection, tvComment and tvReply pass, id
            // becomes R.id.tvReuse, and the break skips the remaining three lookups.
            id = R.id.replySection;
            LinearLayout replySection = (LinearLayout) AppUtils.findView(rootView, R.id.replySection);
            if (replySection == null) {
                break missingId;
            }
            id = R.id.tvComment;
            TextView tvComment = (TextView) AppUtils.findView(rootView, R.id.tvComment);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tvReply;
            TextView tvReply = (TextView) AppUtils.findView(rootView, R.id.tvReply);
            if (tvReply == null) {
                break missingId;
            }
            id = R.id.tvReuse;
            TextView tvReuse = (TextView) AppUtils.findView(rootView, R.id.tvReuse);
            if (tvReuse == null) {
                break missingId;
            }
            id = R.id.tvScore;
            TextView tvScore = (TextView) AppUtils.findView(rootView, R.id.tvScore);
            if (tvScore == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = (TextView) AppUtils.findView(rootView, R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) AppUtils.findView(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups pass; the root is cast to MaterialCardView
            // here.
            return new ItemFeedbackHistoryBinding((MaterialCardView) rootView, replySection, tvComment,
                    tvReply, tvReuse, tvScore, tvTime, tvTitle);
        }
        // Converts the stored int ID to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
