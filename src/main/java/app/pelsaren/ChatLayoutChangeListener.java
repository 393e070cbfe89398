package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.chat.ChatActivity;

/**
 * Layout listeners of the chat screen. Kind 0 (the message list): when the list got shorter, e.g.
 * the keyboard opened, the latest message is scrolled back into view. Kind 1 (the top chrome): a
 * height change moves the list's top padding along.
 */
public final class ChatLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChatActivity activity;
    public final int kind;

    public ChatLayoutChangeListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (kind == 0) {
            if (bottom - top < oldBottom - oldTop) {
                // Posted: scrolling inside a layout pass is not applied.
                view.post(new ChatTask(activity, 6));
            }
            return;
        }
        if (bottom - top != oldBottom - oldTop) {
            view.post(new ChatTask(activity, 4));
        }
    }
}
