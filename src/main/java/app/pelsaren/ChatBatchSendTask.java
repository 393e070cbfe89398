/*
 * Sends one batch of chat messages to the chat API off the UI thread and applies the reply to the
 * captured message store. On success, when the activity's sendGeneration still matches the
 * captured one, it marks the batch sent and may refresh vitality. It then logs an outcome, stores
 * the assistant reply as a voice row or a text message and posts a UI update. On failure it always
 * logs the exception's class name. Only when the generation still matches does it put the batch
 * back to pending and post an error callback.
 */
package app.pelsaren;

import android.content.ContentValues;
import android.content.Context;

import com.lorlenix.pelsaren.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ChatBatchSendTask implements Runnable {
    public final ChatActivity this$0;
    public final String $batchId;
    public final List $messages;
    public final boolean $voiceRequested;
    public final String $batchCharacter;
    /**
     * The activity's sendGeneration when the batch was queued. Both result branches compare it
     * before touching the store or the UI.
     */
    public final int $sendGeneration;
    /**
     * The reply row and every state update use this captured store.
     */
    public final MessageStore $batchStore;

    public ChatBatchSendTask(ChatActivity chatActivity, String batchId, List messages, boolean voiceRequested, String batchCharacter, int sendGeneration, MessageStore messageStore) {
        this.this$0 = chatActivity;
        this.$batchId = batchId;
        this.$messages = messages;
        this.$voiceRequested = voiceRequested;
        this.$batchCharacter = batchCharacter;
        this.$sendGeneration = sendGeneration;
        this.$batchStore = messageStore;
    }

    @Override
    public final void run() {
        ChatActivity chatActivity = this.this$0;
        String batchId = this.$batchId;
        List messages = this.$messages;
        boolean voiceRequested = this.$voiceRequested;
        String batchCharacter = this.$batchCharacter;
        int sendGeneration = this.$sendGeneration;
        MessageStore store = this.$batchStore;
        ExecutorService executor = ChatActivity.executor;
        Intrinsics.checkNotNullParameter(chatActivity, "this$0");
        Intrinsics.checkNotNullParameter(batchId, "$batchId");
        Intrinsics.checkNotNullParameter(messages, "$messages");
        Intrinsics.checkNotNullParameter(batchCharacter, "$batchCharacter");
        Intrinsics.checkNotNullParameter(store, "$batchStore");
        // Any throwable from the call, including access to an uninitialized api, is caught and
        // turned into a failure result that is handled below.
        Object result;
        try {
            ChatRepository api = chatActivity.api;
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            result = api.sendChat(batchId, batchCharacter, messages, voiceRequested);
        } catch (Throwable e) {
            result = ResultUtils.createFailure(e);
        }
        if (!(result instanceof ResultFailure)) {
            ChatResult batchReply = (ChatResult) result;
            // Ignore replies that arrive after the conversation was reset.
            if (sendGeneration == chatActivity.sendGeneration) {
                Iterable iterable = (Iterable) messages;
                // Collects the batch's local row ids so all of them can be marked sent in one
                // call.
                ArrayList ids = new ArrayList<>(IterableHelpers.sizeOrDefault(iterable));
                for (ChatMessage message : (Iterable<ChatMessage>) iterable) {
                    ids.add(Long.valueOf(message.id));
                }
                store.updateStateForIds(ids, "sent", null);
                if (chatActivity.compressionConfig.vitalityEnabled) {
                    ContextCoroutineScope scope = VitalityManager.scope;
                    Context applicationContext = chatActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    VitalityManager.refreshAsync(applicationContext, null);
                }
                // Voice is used only when it was requested, the activity can play it, the server
                // says voice is available, there is no boundary withdrawal and the text is not
                // blank.
                boolean playVoice = voiceRequested && chatActivity.canPlayVoice() && batchReply.voiceAvailable && batchReply.boundaryWithdraw == null && !StringUtils.isBlank(batchReply.text);
                boolean blank = StringUtils.isBlank(batchReply.text);
                boolean hasBoundary = batchReply.boundaryWithdraw != null;
                boolean cooldown = batchReply.cooldown;
                // The first label that applies wins, in the order boundary, cooldown, blank,
                // voice, text. For example, a cooldown reply that could be voiced is still logged
                // as cooldown.
                String outcome = hasBoundary ? "boundary" : cooldown ? "cooldown" : blank ? "blank" : playVoice ? "voice" : "text";
                // Length buckets: 0 is empty, 1 to 80 short, 81 to 200 mid and longer is long. For
                // example, a 120-character reply logs chars_mid.
                int length = batchReply.text.length();
                PelsaRenCore.logEvent(chatActivity, "chat_api", "ok", outcome,
                        length <= 0 ? "chars_empty"
                        : length <= 80 ? "chars_short" : length <= 200 ? "chars_mid" : "chars_long", 96);
                long insertedId;
                if (playVoice) {
                    Context applicationContext = chatActivity.getApplicationContext();
                    ServerEnvironment[] environments = ServerEnvironment.$VALUES;
                    // The voice row starts as waiting when autoplay is on (on by default) and the
                    // activity is started; otherwise it starts as gate.
                    String voicePhase = applicationContext.getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0)
                            .getBoolean("voice_autoplay", true) && chatActivity.started ? "waiting" : "gate";
                    Long messageId = batchReply.messageId;
                    String clientId;
                    // The server message id becomes the client id. Without one, reply- plus the
                    // batch id is used, so the same batch always yields the same client id.
                    if (messageId == null || (clientId = messageId.toString()) == null) {
                        clientId = "reply-".concat(batchId);
                    }
                    String text = batchReply.text;
                    Intrinsics.checkNotNullParameter(clientId, "clientId");
                    Intrinsics.checkNotNullParameter(text, "text");
                    ContentValues values = new ContentValues();
                    values.put("user_id", store.userId);
                    values.put("character_id", store.characterId);
                    values.put("client_id", clientId);
                    values.put("role", "assistant");
                    values.put("type", "voice");
                    values.put("text", text);
                    values.put("reply_batch_id", batchId);
                    values.put("state", "sent");
                    values.put("created_at", Long.valueOf(System.currentTimeMillis()));
                    values.put("voice_phase", voicePhase);
                    // A voice reply's transcript starts hidden.
                    values.put("transcript_visible", Integer.valueOf(0));
                    // Conflict algorithm 4 is SQLite's IGNORE. A conflicting row is not inserted,
                    // and the call then returns -1.
                    insertedId = store.getWritableDatabase()
                            .insertWithOnConflict("chat_messages", null, values, 4);
                } else {
                    Long messageId = batchReply.messageId;
                    String clientId;
                    if (messageId == null || (clientId = messageId.toString()) == null) {
                        clientId = "reply-".concat(batchId);
                    }
                    store.insertAssistantMessage(clientId, batchReply.text, batchId);
                    // A text reply reports -1 as the inserted id, the same value an ignored voice
                    // insert returns.
                    insertedId = -1L;
                }
                chatActivity.runOnUiThread(new UiActionRunnable(chatActivity, insertedId, store, batchReply));
            }
        }
        Throwable error = Results.exceptionOrNull(result);
        if (error != null) {
            // Only the exception's simple class name, cut to 32 characters, is logged, not its
            // message.
            String reason = ResultUtils.truncate(32, error.getClass().getSimpleName());
            PelsaRenCore.logEvent(chatActivity, "chat_api", "fail", reason == null ? "error" : reason, null, 112);
            // The log above always runs, but the store and the UI change only when no reset
            // happened after the batch was queued.
            if (sendGeneration == chatActivity.sendGeneration) {
                Iterable iterable = (Iterable) messages;
                ArrayList ids = new ArrayList<>(IterableHelpers.sizeOrDefault(iterable));
                for (ChatMessage message : (Iterable<ChatMessage>) iterable) {
                    ids.add(Long.valueOf(message.id));
                }
                store.updateStateForIds(ids, "pending", null);
                chatActivity.runOnUiThread(new Callback(chatActivity, 16, error));
            }
        }
    }
}
