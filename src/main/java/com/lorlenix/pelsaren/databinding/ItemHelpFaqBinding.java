/*
 * Binds the item_help_faq layout, a LinearLayout root with two TextView children, faqAnswer and
 * faqQuestion. inflate builds the tree, and bind resolves both views by ID, throwing a
 * NullPointerException that names the first one not found.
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

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class ItemHelpFaqBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView faqAnswer;

    public final TextView faqQuestion;

    /**
     * The constructor is private and is reached only from bind, once both text views are found.
     */
    private ItemHelpFaqBinding(LinearLayout rootView, TextView faqAnswer, TextView faqQuestion) {
        this.rootView = rootView;
        this.faqAnswer = faqAnswer;
        this.faqQuestion = faqQuestion;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHelpFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHelpFaqBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs; the parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_help_faq, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHelpFaqBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // faqAnswer is checked first, so when both views are missing the message names
            // faqAnswer.
            id = R.id.faqAnswer;
            TextView faqAnswer = (TextView) AppUtils.findView(rootView, R.id.faqAnswer);
            if (faqAnswer == null) {
                break missingId;
            }
            id = R.id.faqQuestion;
            TextView faqQuestion = (TextView) AppUtils.findView(rootView, R.id.faqQuestion);
            if (faqQuestion == null) {
                break missingId;
            }

            return new ItemHelpFaqBinding((LinearLayout) rootView, faqAnswer, faqQuestion);
        }
        // getResourceName gives the package:type/entry name of the stored id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
