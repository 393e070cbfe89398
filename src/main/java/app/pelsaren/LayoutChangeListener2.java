/*
 * One layout-change listener class serving three screens, chosen by kind. Kind 0 pads a chat
 * binding's content, kind 1 refreshes a voice call's portrait card, and any other kind reposts the
 * wardrobe page after a resize. owner must match the type for its kind, because each branch casts
 * it.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public LayoutChangeListener2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object target = this.owner;
        switch (kind) {
            case 0:
                ActivityChatBinding activityChatBinding = (ActivityChatBinding) target;
                int initialValue = AdventureActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(activityChatBinding, "$binding");
                // Only the bottom edge is compared: a bottom moving from 0 to 120 sets
                // chatContent's top padding to 120.
                if (bottom != oldBottom) {
                    activityChatBinding.chatContent.setPadding(0, bottom, 0, 0);
                    return;
                }
                return;
            case 1:
                VoiceCallActivity voiceCallActivity = (VoiceCallActivity) target;
                VoiceCallActivity.Companion callCompanion = VoiceCallActivity.Companion;
                Intrinsics.checkNotNullParameter(voiceCallActivity, "this$0");
                // Runs on every layout change of the watched view, whether or not its bounds
                // moved.
                voiceCallActivity.updatePortraitCardLayout();
                return;
            default:
                WardrobeActivity wardrobeActivity = (WardrobeActivity) target;
                int wardrobeInitialValue = WardrobeActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(wardrobeActivity, "this$0");
                // Re-layout the page only when the size actually changed.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    View pageHost = wardrobeActivity.pageHost;
                    if (pageHost != null) {
                        // Posting runs the update after the current layout pass rather than inside
                        // this callback.
                        pageHost.post(new WardrobeRunnable(wardrobeActivity, 0));
                        return;
                    } else {
                        // Throws when pageHost has not been set yet.
                        Intrinsics.throwUninitializedPropertyAccessException("pageHost");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
