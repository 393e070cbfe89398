/*
 * Wraps the bottom_sheet_chat_emoji layout so callers reach its RecyclerView through a typed field
 * instead of a lookup. Both inflate overloads build the view tree and hand its root to bind, which
 * finds the emoji grid and throws if it is absent. A returned binding therefore holds a non-null
 * grid and a root cast to LinearLayout.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;

import app.pelsaren.AppUtils;

public final class BottomSheetChatEmojiBinding {
    private final LinearLayout rootView;

    public final RecyclerView emojiGrid;

    private BottomSheetChatEmojiBinding(LinearLayout rootView, RecyclerView emojiGrid) {
        this.rootView = rootView;
        this.emojiGrid = emojiGrid;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetChatEmojiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToParent false so the parent can still supply layout
     * parameters, then added by hand when requested. parent must be non-null whenever
     * attachToParent is true.
     */
    public static BottomSheetChatEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_chat_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRootView() {
        return getRoot();
    }

    public static BottomSheetChatEmojiBinding bind(View rootView) {
        RecyclerView emojiGrid = (RecyclerView) AppUtils.findChildViewById(rootView, R.id.emojiGrid);
        // A null lookup result means the layout has no view with this ID; getResourceName turns
        // the integer ID into its readable package:type/entry form for the message.
        if (emojiGrid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emojiGrid)));
        }
        return new BottomSheetChatEmojiBinding((LinearLayout) rootView, emojiGrid);
    }
}
