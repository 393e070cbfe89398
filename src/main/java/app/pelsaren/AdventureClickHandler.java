package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

/**
 * Clicks on the adventure screen, told apart by kind: 1 the "continue last time" card reopens that
 * session (back returns home); 2 the Snackbar's retry runs the saved retry action; 3 the send button
 * sends the typed action as a turn (blank text sends nothing).
 */
public final class AdventureClickHandler implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public AdventureClickHandler(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                AdventureActivity activity = (AdventureActivity) this.first;
                activity.sourcePage = RequestPageId.HOME;
                activity.loadSessionById(((JSONObject) this.second).optString("id"));
                return;
            }
            case 2:
                ((Function0) this.second).invoke();
                return;
            default: {
                ActivityChatBinding binding = (ActivityChatBinding) this.first;
                AdventureActivity activity = (AdventureActivity) this.second;
                String text = binding.chatInput.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                activity.sendSessionTurn(text, null);
            }
        }
    }
}
