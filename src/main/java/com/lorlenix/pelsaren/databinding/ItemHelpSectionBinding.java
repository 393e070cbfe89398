/*
 * Binds the item_help_section layout, whose root is a single TextView with no child views bound.
 * inflate builds the view, and bind only null-checks and casts the root.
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

public final class ItemHelpSectionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemHelpSectionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHelpSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the TextView itself rather than the parent, which the cast in
        // bind relies on.
        View root = inflater.inflate(R.layout.item_help_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHelpSectionBinding bind(@NonNull View rootView) {
        // A null argument becomes a NullPointerException with the message rootView, despite the
        // @NonNull marking.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with ClassCastException.
        return new ItemHelpSectionBinding((TextView) rootView);
    }
}
