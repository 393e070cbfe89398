package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.databinding.ActivityChatBinding;

/**
 * Layout listener of the adventure chat's top chrome (kind 0): when the chrome's height changes,
 * the message list's top padding follows it, so the first entry is not hidden under the chrome.
 */
public final class ChromeLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final ActivityChatBinding binding;

    public ChromeLayoutListener(int kind, ActivityChatBinding binding) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (bottom - top == oldBottom - oldTop) {
            return;
        }
        // Posted: padding set inside a layout pass is not applied.
        view.post(() -> {
            int height = binding.chatTopChrome.getHeight();
            View list = binding.chatList;
            if (height > 0 && list.getPaddingTop() != height) {
                list.setPadding(list.getPaddingLeft(), height, list.getPaddingRight(), list.getPaddingBottom());
            }
        });
    }
}
