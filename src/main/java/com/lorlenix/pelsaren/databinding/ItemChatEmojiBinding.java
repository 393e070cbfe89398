/*
 * Wraps the item_chat_emoji layout, whose root is itself a TextView, so the binding's root and its
 * emojiText field are the same view. inflate creates the view, and bind wraps it without any child
 * lookup.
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

public final class ItemChatEmojiBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView emojiText;

    private ItemChatEmojiBinding(@NonNull TextView rootView, @NonNull TextView emojiText) {
        this.rootView = rootView;
        this.emojiText = emojiText;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatEmojiBinding bind(@NonNull View rootView) {
        // This explicit check turns a null argument into a NullPointerException with the message
        // rootView, even though the parameter is marked @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child search: the root is cast and reused, so a root that is not a TextView
        // fails here with ClassCastException.
        TextView emojiText = (TextView) rootView;
        return new ItemChatEmojiBinding((TextView) rootView, emojiText);
    }
}
