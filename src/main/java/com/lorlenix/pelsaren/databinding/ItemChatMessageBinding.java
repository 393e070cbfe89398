/*
 * Holds typed references to the twelve ID-bearing views of the item_chat_message layout under a
 * LinearLayout root, among them two ShapeableImageView children and a ChatVoiceWaveView. Both
 * inflate overloads build the tree and defer to bind. bind resolves each ID through
 * AppUtils.findView in field order and builds the binding only if every result is non-null. The
 * first null aborts with a NullPointerException naming that ID. All twelve views are required, so
 * a layout lacking any of them cannot be bound by this class.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatVoiceWaveView;

import app.pelsaren.AppUtils;

/**
 * The constructor is private, so bind is the only way instances are made.
 */
public final class ItemChatMessageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ShapeableImageView chatAvatar;

    public final LinearLayout chatBubble;

    public final LinearLayout chatColumn;

    public final ShapeableImageView chatImage;

    public final LinearLayout chatImageMissing;

    public final LinearLayout chatMessageRow;

    public final TextView chatText;

    public final TextView chatTimeSeparator;

    public final TextView chatTranscript;

    public final LinearLayout chatVoice;

    /**
     * Typed as ChatVoiceWaveView, so bind casts to that class; a view of another class under this
     * ID throws ClassCastException.
     */
    public final ChatVoiceWaveView chatVoiceIcon;

    public final TextView chatVoiceSeconds;

    private ItemChatMessageBinding(LinearLayout rootView, ShapeableImageView chatAvatar,
                                   LinearLayout chatBubble, LinearLayout chatColumn,
                                   ShapeableImageView chatImage,
                                   LinearLayout chatImageMissing, LinearLayout chatMessageRow,
                                   TextView chatText, TextView chatTimeSeparator,
                                   TextView chatTranscript, LinearLayout chatVoice,
                                   ChatVoiceWaveView chatVoiceIcon,
                                   TextView chatVoiceSeconds) {
        this.rootView = rootView;
        this.chatAvatar = chatAvatar;
        this.chatBubble = chatBubble;
        this.chatColumn = chatColumn;
        this.chatImage = chatImage;
        this.chatImageMissing = chatImageMissing;
        this.chatMessageRow = chatMessageRow;
        this.chatText = chatText;
        this.chatTimeSeparator = chatTimeSeparator;
        this.chatTranscript = chatTranscript;
        this.chatVoice = chatVoice;
        this.chatVoiceIcon = chatVoiceIcon;
        this.chatVoiceSeconds = chatVoiceSeconds;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no parent layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned View is the layout root itself, which
        // bind casts to LinearLayout; with true, inflate would return the parent instead.
        View root = inflater.inflate(R.layout.item_chat_message, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first and breaks out of this block on null, leaving id naming
        // the view that was not found.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. If chatAvatar and
            // chatVoiceSeconds were both absent, only chatAvatar would be reported.
            id = R.id.chatAvatar;
            ShapeableImageView chatAvatar = (ShapeableImageView) AppUtils.findView(rootView, R.id.chatAvatar);
            if (chatAvatar == null) {
                break missingId;
            }
            id = R.id.chatBubble;
            LinearLayout chatBubble = (LinearLayout) AppUtils.findView(rootView, R.id.chatBubble);
            if (chatBubble == null) {
                break missingId;
            }
            id = R.id.chatColumn;
            LinearLayout chatColumn = (LinearLayout) AppUtils.findView(rootView, R.id.chatColumn);
            if (chatColumn == null) {
                break missingId;
            }
            id = R.id.chatImage;
            ShapeableImageView chatImage = (ShapeableImageView) AppUtils.findView(rootView, R.id.chatImage);
            if (chatImage == null) {
                break missingId;
            }
            id = R.id.chatImageMissing;
            LinearLayout chatImageMissing = (LinearLayout) AppUtils.findView(rootView, R.id.chatImageMissing);
            if (chatImageMissing == null) {
                break missingId;
            }
            id = R.id.chatMessageRow;
            LinearLayout chatMessageRow = (LinearLayout) AppUtils.findView(rootView, R.id.chatMessageRow);
            if (chatMessageRow == null) {
                break missingId;
            }
            id = R.id.chatText;
            TextView chatText = (TextView) AppUtils.findView(rootView, R.id.chatText);
            if (chatText == null) {
                break missingId;
            }
            id = R.id.chatTimeSeparator;
            TextView chatTimeSeparator = (TextView) AppUtils.findView(rootView, R.id.chatTimeSeparator);
            if (chatTimeSeparator == null) {
                break missingId;
            }
            id = R.id.chatTranscript;
            TextView chatTranscript = (TextView) AppUtils.findView(rootView, R.id.chatTranscript);
            if (chatTranscript == null) {
                break missingId;
            }
            id = R.id.chatVoice;
            LinearLayout chatVoice = (LinearLayout) AppUtils.findView(rootView, R.id.chatVoice);
            if (chatVoice == null) {
                break missingId;
            }
            id = R.id.chatVoiceIcon;
            ChatVoiceWaveView chatVoiceIcon = (ChatVoiceWaveView) AppUtils.findView(rootView, R.id.chatVoiceIcon);
            if (chatVoiceIcon == null) {
                break missingId;
            }
            id = R.id.chatVoiceSeconds;
            // This is the last lookup; passing it means all twelve views were found.
            TextView chatVoiceSeconds = (TextView) AppUtils.findView(rootView, R.id.chatVoiceSeconds);
            if (chatVoiceSeconds == null) {
                break missingId;
            }

            // The root cast happens only now, so a non-LinearLayout root shows up as a
            // ClassCastException after all child lookups have passed.
            return new ItemChatMessageBinding((LinearLayout) rootView, chatAvatar, chatBubble, chatColumn, chatImage,
                    chatImageMissing, chatMessageRow, chatText, chatTimeSeparator, chatTranscript, chatVoice,
                    chatVoiceIcon, chatVoiceSeconds);
        }
        // getResourceName maps the int ID to its package:type/entry name for the message. For
        // example, the name ends in id/chatVoiceSeconds when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
