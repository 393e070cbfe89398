/*
 * Writes the chat screen's voice switches to the private SharedPreferences file
 * "pelsaren_chat_ui_production" as they change. Variant 0 stores voice_reply and then has the
 * activity reapply its voice preferences; any other variant stores only voice_autoplay. Nothing is
 * written while the activity's suppressToggleEvents flag is true.
 */
package app.pelsaren;

import android.content.Context;
import android.widget.CompoundButton;

import com.lorlenix.pelsaren.chat.ChatActivity;

import java.util.concurrent.ExecutorService;

public final class VoiceToggleListener implements CompoundButton.OnCheckedChangeListener {

    // 0 handles the voice reply switch, any other value the voice autoplay switch
    public final int variant;

    public final ChatActivity activity;

    public VoiceToggleListener(ChatActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int variant = this.variant;
        ChatActivity chatActivity = this.activity;
        switch (variant) {
            case 0:
                ExecutorService executorService = ChatActivity.backgroundExecutor;
                d10.o(chatActivity, "this$0");
                if (!chatActivity.suppressToggleEvents) {
                    // Switching reply on also switches autoplay on; switching it off leaves
                    // autoplay as it was.
                    if (isChecked) {
                        Context applicationContext = chatActivity.getApplicationContext();
                        applicationContext.getSharedPreferences("pelsaren_chat_ui" + "_production", 0).edit().putBoolean("voice_autoplay", true).apply();
                    }
                    Context applicationContext2 = chatActivity.getApplicationContext();
                    // apply() writes to disk in the background but updates the in-memory values at
                    // once, so any read of these preferences right after sees the new state.
                    applicationContext2.getSharedPreferences("pelsaren_chat_ui" + "_production", 0).edit().putBoolean("voice_reply", isChecked).apply();
                    chatActivity.applyVoicePreferences();
                    return;
                }
                return;
            default:
                ExecutorService executorService2 = ChatActivity.backgroundExecutor;
                d10.o(chatActivity, "this$0");
                if (!chatActivity.suppressToggleEvents) {
                    Context applicationContext3 = chatActivity.getApplicationContext();
                    // This branch does not call applyVoicePreferences.
                    applicationContext3.getSharedPreferences("pelsaren_chat_ui" + "_production", 0).edit().putBoolean("voice_autoplay", isChecked).apply();
                    return;
                }
                return;
        }
    }
}
