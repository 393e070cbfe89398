/*
 * One layout-change listener serving three screens, with kind choosing the behaviour and deciding
 * what target and owner are cast to. Kind 0 scrolls the chat history to its saved target when the
 * chat layout shrinks while the input has focus. Kind 1 widens a view's touch area to at least
 * 48dp high through a TouchDelegate on the card's info column. Any other kind resizes a loading
 * row whenever the observed view's width changes.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final KeyEvent.Callback owner;

    /**
     * Callers must pair kind with matching target and owner types, because onLayoutChange casts
     * both without checking and a mismatch throws ClassCastException.
     */
    public LayoutChangeHandler(Object target, KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                ActivityChatBinding activityChatBinding = (ActivityChatBinding) this.target;
                AdventureActivity adventureActivity = (AdventureActivity) this.owner;
                int initialValue = AdventureActivity.INITIAL_VALUE;
                KotlinSupport.checkNotNullParameter(activityChatBinding, "$binding");
                KotlinSupport.checkNotNullParameter(adventureActivity, "this$0");
                // the layout got shorter while typing, so the keyboard opened
                if (bottom - top < oldBottom - oldTop && activityChatBinding.chatInput.hasFocus()) {
                    // The adapter may not exist yet, so a null adapter means the event is ignored.
                    ChatHistoryAdapter chatHistoryAdapter = adventureActivity.adapter;
                    if (chatHistoryAdapter != null) {
                        // Scrolls to the position the adapter itself stores, so the newest entry
                        // stays visible above the keyboard.
                        chatHistoryAdapter.scrollTo(chatHistoryAdapter.scrollTarget);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Context context = (Context) this.target;
                CharacterCardView characterCardView = (CharacterCardView) this.owner;
                int defaultState = CharacterCardView.DEFAULT_STATE;
                KotlinSupport.checkNotNullParameter(context, "$c");
                KotlinSupport.checkNotNullParameter(characterCardView, "this$0");
                Rect rect = new Rect();
                // The hit rect is in the parent's coordinates, which is what TouchDelegate expects
                // for the delegating view.
                view.getHitRect(rect);
                UiViews uiViews = UiViews.INSTANCE;
                // grow the touch area to at least 48dp high
                int dp = UiViews.dp(context, 48) - view.getHeight();
                // A view already 48dp or taller gets no extra area.
                if (dp < 0) {
                    dp = 0;
                }
                // The missing height is split between top and bottom, rounding up. For example,
                // with 48dp at 144px and a view 99px high, dp is 45 and each side grows by
                // (45+1)/2 = 23px, giving 145px.
                rect.inset(0, -((dp + 1) / 2));
                // Installing the delegate on the info column lets touches there that fall inside
                // rect reach view.
                characterCardView.infoColumn.setTouchDelegate(new TouchDelegate(rect, view));
                return;
            default:
                LinearLayout linearLayout = (LinearLayout) this.target;
                OutfitTryonPreviewActivity outfitTryonPreviewActivity = (OutfitTryonPreviewActivity) this.owner;
                int defaultFlag = OutfitTryonPreviewActivity.DEFAULT_FLAG;
                KotlinSupport.checkNotNullParameter(linearLayout, "$loading");
                KotlinSupport.checkNotNullParameter(outfitTryonPreviewActivity, "this$0");
                // Acting only when the width actually changes avoids setting layout params again
                // on every layout pass.
                if (right - left != oldRight - oldLeft) {
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    // The loading row becomes 60% of the view's width plus 32dp. For example, a
                    // 500px wide view gives 300px plus dp(32).
                    layoutParams.width = outfitTryonPreviewActivity.dp(32) + ((int) ((right - left) * 0.6f));
                    linearLayout.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}
