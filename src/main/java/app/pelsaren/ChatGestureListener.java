/*
 * Handles taps on the chat screen. A single tap on the message list takes focus away from the text
 * input and hides the soft keyboard, but only if it misses the top chrome, the voice card and
 * every visible row's avatar and message column. Each view is read through the activity's binding,
 * which must be set before any tap arrives. The tap is never reported as consumed.
 */
package app.pelsaren;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;

public final class ChatGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The owning screen; its binding is read afresh at each step rather than kept in a local.
     */
    public final ChatActivity activity;

    public ChatGestureListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for every down event, so a caller that passes this result on claims the gesture
     * from its start.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        CoreUtils.checkNotNullParameter(e, "e");
        return true;
    }

    /**
     * Works by elimination: each check that finds the tap on a region with its own handling
     * returns false before any focus change. Every path, including the one that hides the
     * keyboard, returns false.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        CoreUtils.checkNotNullParameter(e, "e");
        ChatActivity chatActivity = this.activity;
        ActivityChatBinding binding = chatActivity.binding;
        // A null binding means the activity hasn't finished its setup; the helper throws, so the
        // throw null after it is never reached.
        if (binding == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView chatList = binding.chatList;
        CoreUtils.checkNotNullExpressionValue(chatList, "chatList");
        // Taps outside the list, such as on the input row, change nothing.
        if (!ChatActivity.isTouchInside(chatList, e)) {
            return false;
        }
        ActivityChatBinding binding2 = chatActivity.binding;
        if (binding2 == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout chatTopChrome = binding2.chatTopChrome;
        CoreUtils.checkNotNullExpressionValue(chatTopChrome, "chatTopChrome");
        // A tap that falls inside the list's area still does nothing when it also lands on the top
        // chrome or the voice card.
        if (ChatActivity.isTouchInside(chatTopChrome, e)) {
            return false;
        }
        ActivityChatBinding binding3 = chatActivity.binding;
        if (binding3 == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout chatVoiceCard = binding3.chatVoiceCard;
        CoreUtils.checkNotNullExpressionValue(chatVoiceCard, "chatVoiceCard");
        if (ChatActivity.isTouchInside(chatVoiceCard, e)) {
            return false;
        }
        ActivityChatBinding binding4 = chatActivity.binding;
        if (binding4 == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Only the row views currently laid out are checked, not every item in the adapter.
        int childCount = binding4.chatList.getChildCount();
        for (int index = 0; index < childCount; index++) {
            ActivityChatBinding binding5 = chatActivity.binding;
            if (binding5 == null) {
                CoreUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View itemView = binding5.chatList.getChildAt(index);
            // Rows lacking one of these ids get null from findViewById, which the test below
            // skips.
            int[] iArr = {R.id.chatAvatar, R.id.chatColumn};
            for (int i2 = 0; i2 < 2; i2++) {
                int targetId = iArr[i2];
                View view = itemView.findViewById(targetId);
                // Taps on an avatar or message column are left to the item itself.
                if (view != null && ChatActivity.isTouchInside(view, e)) {
                    return false;
                }
            }
        }
        ActivityChatBinding binding6 = chatActivity.binding;
        if (binding6 == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Clearing focus alone can hand it to the first focusable view, possibly the input again;
        // making the list focusable in touch mode lets requestFocus move it to the list instead.
        binding6.chatInput.clearFocus();
        ActivityChatBinding binding7 = chatActivity.binding;
        if (binding7 == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding7.chatList.setFocusableInTouchMode(true);
        ActivityChatBinding binding8 = chatActivity.binding;
        if (binding8 == null) {
            CoreUtils.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding8.chatList.requestFocus();
        // Without an InputMethodManager the focus still moves, but the keyboard is left as it is.
        InputMethodManager imm = chatActivity.getSystemService(InputMethodManager.class);
        if (imm != null) {
            ActivityChatBinding binding9 = chatActivity.binding;
            if (binding9 == null) {
                CoreUtils.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(binding9.chatInput.getWindowToken(), 0);
            return false;
        }
        return false;
    }
}
