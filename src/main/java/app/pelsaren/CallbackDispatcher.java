/*
 * Serves as several two-argument callbacks in one class, with action choosing what invoke does: 0
 * resets a SpeechController and forwards the reason and texts to an optional callback, 1 sends a
 * post id, an image list and an index to the adapter's actions, and every other code writes two
 * strings into two ValueHolders. As a window-insets listener it reads receiver as a
 * DressController and pads the sheet. Fields are set once in the constructor and read on each
 * call.
 */
package app.pelsaren;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class CallbackDispatcher extends LambdaBase implements Function2, OnApplyWindowInsetsListener {
    public final int action;
    public final Object receiver;
    public final Object argument;

    public CallbackDispatcher(Object receiver, int action, Object argument) {
        super(2);
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    /** Kind 8: the wardrobe sheet's insets listener (receiver is the DressController). */
    public CallbackDispatcher(int action, Object receiver) {
        this(receiver, action, null);
    }

    /** Kind 8: the system-bar bottom inset is kept and added under the sheet's content. */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        DressController controller = (DressController) this.receiver;
        controller.bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        // With dp(16) at 42px and a 48px bar inset, the bottom padding is 90px while the top stays
        // at dp(18); the insets are returned unchanged.
        controller.contentLayout.setPadding(0, controller.dp(18), 0, controller.dp(16) + controller.bottomInset);
        return insets;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        int action = this.action;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (action) {
            case 0:
                SpeechController speechController = (SpeechController) receiver;
                TwoArgFunction onFinished = (TwoArgFunction) argument;
                String reason = (String) obj;
                List texts = (List) obj2;
                // The reset runs before the callback, so onFinished sees the controller already
                // cleared; a null onFinished means only the reset happens.
                speechController.reset();
                if (onFinished != null) {
                    onFinished.invoke(reason, texts);
                    break;
                }
                break;
            case 1:
                LifeFeedPostAdapter lifeFeedPostAdapter = (LifeFeedPostAdapter) receiver;
                LifeFeedPost lifeFeedPost = (LifeFeedPost) argument;
                List images = (List) obj;
                // The index arrives boxed as a Number and is unboxed with intValue.
                lifeFeedPostAdapter.actions.applyTriple(lifeFeedPost.id, images, ((Number) obj2).intValue());
                break;
            default:
                ValueHolder stepHolder = (ValueHolder) receiver;
                ValueHolder detailHolder = (ValueHolder) argument;
                String step = (String) obj;
                String detail = (String) obj2;
                stepHolder.value = step;
                detailHolder.value = detail;
                break;
        }
        // Every action returns Placeholder2.INSTANCE.
        return placeholder2;
    }
}
