/*
 * A Runnable that packs one of four deferred jobs, chosen by kind, with three objects and an int
 * as arguments. Kind 0 closes a one-click login screen, passes the result to a callback and may
 * schedule a follow-up. Kind 1 syncs a character's server timeline into the local chat_messages
 * table while keeping local voice data, then refreshes the chat screen. Kind 2 resets a companion
 * overlay's player when the voice session changes, and any other kind preloads feed images through
 * Glide. Kinds 1 and 2 compare a generation number with live state, so work from an outdated
 * request writes nothing.
 */
package app.pelsaren;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.databinding.FragmentLifeFeedBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import gm.ClientConfigurator;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run; kinds 0, 1 and 2 and every other value each read owner, target,
     * tag and number as different types.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object tag;
    /**
     * A generation for kinds 1 and 2, the AuthFollowUpTask argument for kind 0, and the number of
     * posts to skip for the preload kind.
     */
    public final int number;

    /**
     * Kind 2: the overlay service, its voice client, the client generation this task was made for,
     * and the event to fire.
     */
    public DeferredTask(CompanionOverlayService service, VoiceSessionClient client, int generation, Finishable event) {
        this.kind = 2;
        this.owner = service;
        this.target = client;
        this.number = generation;
        this.tag = event;
    }

    /**
     * Generic form; owner, target and tag must have the types run casts to for the chosen kind, or
     * run fails with ClassCastException.
     */
    public DeferredTask(Object owner, Object target, Object tag, int number, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.tag = tag;
        this.number = number;
    }

    /**
     * Kind 1: the int is the activity's send generation, while target and tag hold the message
     * store and the character id.
     */
    public DeferredTask(ChatActivity activity, int generation, MessageStore timelineStore, String timelineCharacter) {
        this.kind = 1;
        this.owner = activity;
        this.number = generation;
        this.target = timelineStore;
        this.tag = timelineCharacter;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                PhoneNumberAuthHelper phoneNumberAuthHelper = (PhoneNumberAuthHelper) this.owner;
                SingleArgCallback singleArgCallback = (SingleArgCallback) this.target;
                OneClickResult authResult = (OneClickResult) this.tag;
                // The login screen is closed before the callback sees the result.
                OneClickLoginManager.quitLoginQuietly(phoneNumberAuthHelper);
                singleArgCallback.invoke(authResult);
                // Results that carry a follow-up schedule an AuthFollowUpTask on the main handler
                // 400 ms later, built from this task's number.
                if (authResult instanceof AuthResultWithFollowUp) {
                    Handler handler = OneClickLoginManager.mainHandler;
                    handler.postDelayed(new AuthFollowUpTask(this.number), 400L);
                    return;
                }
                return;
            }
            case 1: {
                // Syncs the server timeline into the local store, keeping local voice state
                ChatActivity activity = (ChatActivity) this.owner;
                int generation = this.number;
                MessageStore chatMessageDb = (MessageStore) this.target;
                String timelineCharacter = (String) this.tag;
                Object spokenIds;
                try {
                    // Collects the client ids of locally stored assistant voice replies as longs;
                    // an id such as message-42 fails to parse and is skipped, and a failing query
                    // becomes a failure value.
                    ChatMessageList queryMessages = chatMessageDb.queryMessages("role = 'assistant' AND type = 'voice'");
                    ArrayList arrayList = new ArrayList();
                    ListIterator listIterator = queryMessages.listIterator(0);
                    while (listIterator.hasNext()) {
                        Long id = ParseNumbersKt.parseLongOrNull(((ChatMessage) listIterator.next()).clientId);
                        if (id != null) {
                            arrayList.add(id);
                        }
                    }
                    spokenIds = CollectionHelpers.toList(arrayList);
                } catch (Throwable th) {
                    spokenIds = ResultKt.createFailure(th);
                }
                Object emptyList = EmptyList.INSTANCE;
                // A failed query counts as no ids, so nothing is reported to the server.
                List list = (List) (spokenIds instanceof ResultFailure ? emptyList : spokenIds);
                // Tells the server which replies were already spoken; an unset api or any error is
                // caught and ignored, so the fetch below still runs.
                if (!list.isEmpty()) {
                    try {
                        ChatRepository chatRepository = activity.api;
                        if (chatRepository == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("api");
                            throw null;
                        }
                        chatRepository.markSpokenReplies(timelineCharacter, list);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                Object timeline;
                try {
                    ChatRepository chatRepository2 = activity.api;
                    if (chatRepository2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("api");
                        throw null;
                    }
                    timeline = chatRepository2.fetchTimeline(timelineCharacter);
                } catch (Throwable th) {
                    timeline = ResultKt.createFailure(th);
                }
                // A failed fetch counts as an empty timeline, so no rows change but the refresh at
                // the end still runs.
                List<SyncedChatItem> list2 = (List) (!(timeline instanceof ResultFailure) ? timeline : emptyList);
                // Rows are written only if no newer send started after this task was created;
                // otherwise the fetched timeline is dropped.
                if (generation == activity.sendGeneration) {
                    for (SyncedChatItem syncedChatItem : list2) {
                        String clientId = syncedChatItem.clientId;
                        // The same message may be stored as "<digits>" or as "message-<digits>"
                        String alternateId;
                        // For example message-42 gives 42 and 42 gives message-42, while
                        // message-4a, abc or an empty id give no alternate.
                        alternate:
                        {
                            if (StringUtils.startsWith(clientId, "message-", false)) {
                                String suffix = StringUtils.removePrefix("message-", clientId);
                                int index = 0;
                                while (true) {
                                    if (index >= suffix.length()) {
                                        alternateId = StringUtils.removePrefix("message-", clientId);
                                        break alternate;
                                    }
                                    if (!Character.isDigit(suffix.charAt(index))) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            if (clientId.length() > 0) {
                                int index = 0;
                                while (true) {
                                    if (index >= clientId.length()) {
                                        alternateId = "message-".concat(clientId);
                                        break alternate;
                                    }
                                    if (!Character.isDigit(clientId.charAt(index))) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            alternateId = null;
                        }
                        // A voice row under the exact id wins, then a voice row under the
                        // alternate id; voiceMessage ends null when neither copy is voice.
                        ChatMessage voiceMessage = alternateId != null ? chatMessageDb.findByClientId(alternateId) : null;
                        ChatMessage existingByClientId = chatMessageDb.findByClientId(clientId);
                        if (Intrinsics.areEqual(existingByClientId != null ? existingByClientId.type : null, "voice")) {
                            voiceMessage = existingByClientId;
                        } else if (!Intrinsics.areEqual(voiceMessage != null ? voiceMessage.type : null, "voice")) {
                            voiceMessage = null;
                        }
                        String characterId = chatMessageDb.characterId;
                        String userId = chatMessageDb.userId;
                        if (alternateId != null) {
                            // The alternate-id copy is deleted before the upsert, so only the copy
                            // under the server's id remains; its voice fields were already read
                            // into voiceMessage.
                            chatMessageDb.getWritableDatabase().delete("chat_messages", "user_id = ? AND character_id = ? AND client_id = ?", new String[]{userId, characterId, alternateId});
                        }
                        // Voice if either copy was voice, else the exact row's type, else null
                        // when no local row exists.
                        String localType = voiceMessage != null ? "voice" : existingByClientId != null ? existingByClientId.type : null;
                        String role = syncedChatItem.role;
                        String type = syncedChatItem.type;
                        // Assistant images are stored as text, and assistant text turns into voice
                        // when the local copy was voice or the server marks it spoken; for example
                        // image with spoken set ends as voice, and user items keep the server
                        // type.
                        if (Intrinsics.areEqual(role, "assistant")) {
                            if (Intrinsics.areEqual(type, "image")) {
                                type = "text";
                            }
                            if (Intrinsics.areEqual(type, "text") && (Intrinsics.areEqual(localType, "voice") || syncedChatItem.spoken)) {
                                type = "voice";
                            }
                        }
                        // Every synced row is marked sent and takes the server's role, text and
                        // creation time.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("user_id", userId);
                        contentValues.put("character_id", characterId);
                        contentValues.put("client_id", clientId);
                        contentValues.put("role", role);
                        contentValues.put("type", type);
                        contentValues.put("text", syncedChatItem.text);
                        contentValues.put("state", "sent");
                        contentValues.put("created_at", Long.valueOf(syncedChatItem.createdAt));
                        String replyBatchId = syncedChatItem.replyBatchId;
                        // A blank batch id is left out, so an update keeps any reply_batch_id
                        // already stored.
                        if (replyBatchId != null && !StringUtils.isBlank(replyBatchId)) {
                            contentValues.put("reply_batch_id", replyBatchId);
                        }
                        // Voice columns are copied only when the row becomes voice and the
                        // exact-id row was not already voice; such an existing row keeps its voice
                        // columns because update leaves unlisted columns alone. A missing phase
                        // becomes bar, and the local batch id overrides the server's.
                        if (Intrinsics.areEqual(type, "voice") && !Intrinsics.areEqual(existingByClientId != null ? existingByClientId.type : null, "voice") && voiceMessage != null) {
                            String voicePhase = voiceMessage.voicePhase;
                            if (voicePhase == null) {
                                voicePhase = "bar";
                            }
                            contentValues.put("voice_phase", voicePhase);
                            Number number = voiceMessage.voiceDurationMs;
                            if (number != null) {
                                contentValues.put("voice_duration_ms", Long.valueOf(number.longValue()));
                            }
                            contentValues.put("transcript_visible", Integer.valueOf(voiceMessage.transcriptVisible ? 1 : 0));
                            String voiceBatchId = voiceMessage.replyBatchId;
                            if (voiceBatchId != null && !StringUtils.isBlank(voiceBatchId)) {
                                contentValues.put("reply_batch_id", voiceBatchId);
                            }
                        } else if (Intrinsics.areEqual(type, "voice") && !Intrinsics.areEqual(existingByClientId != null ? existingByClientId.type : null, "voice")) {
                            contentValues.put("voice_phase", "bar");
                            contentValues.put("transcript_visible", Integer.valueOf(0));
                        }
                        SQLiteDatabase writableDatabase = chatMessageDb.getWritableDatabase();
                        // Upsert keyed on user, character and client id: insert only when the
                        // update matched no row, and conflict mode 4 (CONFLICT_IGNORE) drops a
                        // conflicting insert.
                        if (writableDatabase.update("chat_messages", contentValues, "user_id = ? AND character_id = ? AND client_id = ?", new String[]{userId, characterId, clientId}) == 0) {
                            writableDatabase.insertWithOnConflict("chat_messages", null, contentValues, 4);
                        }
                    }
                }
                // Runs whether or not any rows were written, including when the generation was
                // stale or the fetch failed.
                activity.runOnUiThread(new ChatTask(activity, 5));
                return;
            }
            case 2: {
                CompanionOverlayService service = (CompanionOverlayService) this.owner;
                VoiceSessionClient client = (VoiceSessionClient) this.target;
                int generation = this.number;
                Finishable event = (Finishable) this.tag;
                // Stale task: the service now holds another session or the client's generation has
                // moved on, so nothing runs, not even the event.
                if (service.voiceSession != client || client.generation != generation) {
                    return;
                }
                // The first task for a given client and generation clears the pending frame and
                // call id and resets the active player; later tasks for the same pair skip the
                // reset and only fire the event.
                if (service.fallbackLogger != client || service.frameCount != generation) {
                    service.fallbackLogger = client;
                    service.frameCount = generation;
                    service.frameSource.pending = null;
                    service.activeCallId = null;
                    PlaybackController2 player = service.getActivePlayer();
                    if (player != null) {
                        player.reset();
                    }
                }
                event.invoke();
                return;
            }
            default: {
                // Preloads up to three image URLs from the posts after the given position
                LifeFeedFragment fragment = (LifeFeedFragment) this.owner;
                RecyclerView list = (RecyclerView) this.target;
                List posts = (List) this.tag;
                // Cleared before the checks below, so the fragment's handle is released even when
                // the preload is skipped.
                fragment.loadMoreTask = null;
                FragmentLifeFeedBinding fragmentLifeFeedBinding = fragment.binding;
                // Skips the work if the binding is gone or now holds a different list than the one
                // this task was made for.
                if ((fragmentLifeFeedBinding != null ? fragmentLifeFeedBinding.lifeFeedList : null) != list) {
                    return;
                }
                // With no context nothing is preloaded.
                Context context = fragment.l();
                if (context != null) {
                    int widthPixels = fragment.p().getDisplayMetrics().widthPixels;
                    // Target size uses a 4:5 width-to-height ratio, so a width of 1080 gives a
                    // height of 1350.
                    int height = (widthPixels * 5) / 4;
                    kotlin.sequences.Sequence postSequence = kotlin.collections.CollectionsKt.asSequence((Iterable) posts);
                    int skip = this.number;
                    // A negative skip counts as 0, and because the sequence is lazy, take stops
                    // reading posts once three non-blank values are found.
                    kotlin.sequences.Sequence remaining = kotlin.sequences.SequencesKt.drop(postSequence, skip < 0 ? 0 : skip);
                    kotlin.sequences.Sequence wrapped = kotlin.sequences.SequencesKt.flatMapIterable(remaining, post -> (Iterable) MediaSelectors.TURNS.invoke(post));
                    kotlin.sequences.Sequence withImages = kotlin.sequences.SequencesKt.filter(wrapped, media -> (Boolean) MediaSelectors.IMAGES.invoke(media));
                    kotlin.sequences.Sequence imageLists = kotlin.sequences.SequencesKt.map(withImages, media -> MediaSelectors.SOURCE_NAME.invoke(media));
                    kotlin.sequences.Sequence validUrls = kotlin.sequences.SequencesKt.filter(imageLists, url -> !StringUtils.isBlank((String) url));
                    Collection urls = (Collection) kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.take(validUrls, 3));
                    Context applicationContext = context.getApplicationContext();
                    // Both sizes are clamped to at least 1 pixel, so a width of 0 becomes 1.
                    int width = widthPixels < 1 ? 1 : widthPixels;
                    if (height < 1) {
                        height = 1;
                    }
                    HashSet hashSet = new HashSet();
                    for (String url : (Collection<String>) urls) {
                        String trimmed = url != null ? StringUtils.trim(url).toString() : null;
                        if (trimmed == null) {
                            trimmed = "";
                        }
                        // Only http and https values are preloaded; null becomes an empty string
                        // and is skipped with any other scheme.
                        if (!StringUtils.startsWith(trimmed, "http://", false) && !StringUtils.startsWith(trimmed, "https://", false)) {
                            continue;
                        }
                        String preloadUrl = StringUtils.trim(url).toString();
                        // The set drops repeated trimmed URLs, so each is requested once, at low
                        // priority with automatic disk caching, through the application context.
                        if (hashSet.add(preloadUrl)) {
                            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(applicationContext).load(preloadUrl).priority(com.bumptech.glide.Priority.LOW).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                            request.preload(width, height);
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
