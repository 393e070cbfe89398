/*
 * Bundles several small ChatActivity lookups and actions behind one Finishable whose invoke()
 * result depends on a kind fixed at construction.
 */
package app.pelsaren;

import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.view.GestureDetector;

import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

/**
 * kind picks what invoke() yields for the chat activity. 0 returns a new gesture detector on each
 * call, 1 the id of the message whose voice is playing (a Long, null when none), 2 and 5 the
 * character id, and 3 the store. 4 reloads messages, and any other kind opens the profile.
 */
public final class ChatFieldProvider extends LambdaBase implements Finishable {
    public final int kind;
    public final ChatActivity activity;

    public ChatFieldProvider(ChatActivity chatActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = chatActivity;
    }

    @Override
    public final Object invoke() {
        Placeholder2 placeholder = Placeholder2.INSTANCE;
        int kind = this.kind;
        ChatActivity chatActivity = this.activity;
        switch (kind) {
            case 0:
                return new GestureDetector(chatActivity, new ChatGestureListener(chatActivity));
            case 1:
                // A null voiceController ends in an exception instead of a null result; kinds 2
                // and 3 follow the same pattern for their fields.
                UtteranceSession utteranceSession = chatActivity.voiceController;
                if (utteranceSession != null) {
                    return utteranceSession.playingId;
                }
                d10.v0("voice");
                throw null;
            case 2:
            case 5:
                switch (kind) {
                    case 2:
                        String sessionCharacterId = chatActivity.sessionCharacterId;
                        if (sessionCharacterId != null) {
                            return sessionCharacterId;
                        }
                        d10.v0("sessionCharacterId");
                        throw null;
                    default:
                        // Kind 5 goes through getSessionCharacterId() instead of reading the field
                        // as kind 2 does.
                        return chatActivity.getSessionCharacterId();
                }
            case 3:
                MessageStore chatMessageDb = chatActivity.store;
                if (chatMessageDb != null) {
                    return chatMessageDb;
                }
                d10.v0("store");
                throw null;
            case 4:
            default:
                switch (kind) {
                    case 4:
                        chatActivity.reloadMessages();
                        break;
                    default:
                        ActivityResultLauncher resultHandler = chatActivity.mediaLauncher;
                        // The profile screen is started through the activity's mediaLauncher, so
                        // any result comes back through that launcher.
                        resultHandler.launch(new Intent(chatActivity, PersonalProfileActivity.class));
                        break;
                }
                // The action kinds yield the shared Placeholder2 instance because they have no
                // value to return.
                return placeholder;
        }
    }
}
