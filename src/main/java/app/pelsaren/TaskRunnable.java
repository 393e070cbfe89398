/*
 * Packs up to three payload objects and an integer selector into one Runnable, so that many
 * unrelated deferred callbacks can be posted to executors, handlers or the UI thread without a
 * class for each. run switches on kind, casts the three slots to the types that branch expects,
 * and acts on the objects passed in, often by reading or changing their fields, such as the
 * overlay service's vision flags or an activity's sample counter. Some branches hand work on: kind
 * 4 posts a kind 5 instance to the UI thread, and others post different tasks to a handler. Many
 * branches first check that their captured tag, turn id, session key or sprite id still matches
 * current state, so late work from an earlier request does nothing.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.databinding.ActivitySpeakerEnrollmentBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.runtime.P1;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/** Shared Runnable that runs one of several deferred tasks, selected by {@code kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 23 each have their own case, and any other value
     * falls to the default branch, which scrolls the wardrobe card strip.
     */
    public final int kind;
    /**
     * first, second and third are untyped slots whose meaning depends on kind. run casts them
     * without checks, so a payload of the wrong type throws ClassCastException when the task runs,
     * not when it is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The three payloads come first and kind comes last; callers must keep this order.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Every case copies its payloads into locals and ends in a return, so no case falls
        // through to the next.
        switch (this.kind) {
            case 0:
                final FontProviderLoader fontProviderLoader = (FontProviderLoader) this.first;
                final ConfigType configType = (ConfigType) this.second;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                fontProviderLoader.getClass();
                try {
                    // Case 0 builds the callback set for the loader's context. A null result means
                    // no emoji font provider exists, and the exception thrown here goes to the
                    // catch below.
                    CallbackSet callbackSet = CallbackSet.create(fontProviderLoader.context);
                    if (callbackSet == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final LoaderState loaderState = (LoaderState) callbackSet.loader;
                    // The executor is stored under the loader's lock before load is called, so the
                    // loader's callbacks can see it.
                    synchronized (loaderState.lock) {
                        loaderState.executor = threadPoolExecutor;
                    }
                    callbackSet.loader.load(new FontLoadCallback(configType, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // Any failure, including the missing provider above, goes to
                    // configType.onFailed, and the executor is shut down because no load will use
                    // it. On success the executor stays running for FontLoadCallback.
                    configType.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 1:
                List awaitingContainerChanges = (List) this.first;
                FragmentOperation operation = (FragmentOperation) this.second;
                FragmentHost fragmentHost = (FragmentHost) this.third;
                d10.o(awaitingContainerChanges, "$awaitingContainerChanges");
                d10.o(operation, "$operation");
                d10.o(fragmentHost, "this$0");
                // Case 1 acts only while the operation is still in the awaiting list. It is
                // removed first, so a second run of the same task, or one already handled
                // elsewhere, cannot apply the final state twice.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation);
                    View view = operation.fragment.getView();
                    int finalState = operation.finalState;
                    d10.n(view, "view");
                    HashUtils.applyState(finalState, view);
                    return;
                }
                return;
            case 2:
                TransitionImpl impl = (TransitionImpl) this.first;
                View epicenterView = (View) this.second;
                Rect lastInEpicenterRect = (Rect) this.third;
                d10.o(impl, "$impl");
                d10.o(lastInEpicenterRect, "$lastInEpicenterRect");
                // Case 2 fills lastInEpicenterRect in place with the epicenter view's on-screen
                // bounds, so any code holding that Rect sees the new values.
                TransitionImpl.getBoundsOnScreen(epicenterView, lastInEpicenterRect);
                return;
            case 3:
                FragmentHost fragmentHost2 = (FragmentHost) this.first;
                View view2 = (View) this.second;
                AnimationHandle animationInfo = (AnimationHandle) this.third;
                d10.o(fragmentHost2, "this$0");
                d10.o(animationInfo, "$animationInfo");
                // Case 3 ends the container's view transition before marking the animation info
                // complete, so the view has left the transition when completion is reported.
                fragmentHost2.container.endViewTransition(view2);
                animationInfo.complete();
                return;
            case 4:
                final ChatActivity chatActivity = (ChatActivity) this.first;
                final Uri uri = (Uri) this.second;
                String selectedAuthKey = (String) this.third;
                ExecutorService imageExecutor = ChatActivity.executor;
                d10.o(chatActivity, "this$0");
                d10.o(selectedAuthKey, "$selectedAuthKey");
                Object compressResult;
                try {
                    // Case 4 compresses the picked image. Any throwable is turned into a failure
                    // value instead of propagating, so the result is either the compressed file's
                    // path or a failure.
                    compressResult = chatActivity.compressImage(uri);
                } catch (Throwable th2) {
                    compressResult = s21.B(th2);
                }
                if (!(compressResult instanceof Failure2)) {
                    // On success the path goes to a kind 5 task on the UI thread, together with
                    // the session key captured when the image was picked.
                    chatActivity.runOnUiThread(new TaskRunnable(chatActivity, selectedAuthKey, (String) compressResult, 5));
                }
                Throwable compressError = Result2.exceptionOrNull(compressResult);
                // On failure the error is logged and ChatTask 7 is posted to the UI thread.
                if (compressError != null) {
                    Log.w("ChatActivity", "Selected chat image could not be decoded or compressed", compressError);
                    chatActivity.runOnUiThread(new ChatTask(chatActivity, 7));
                    return;
                }
                return;
            case 5:
                final ChatActivity chatActivity2 = (ChatActivity) this.first;
                String selectedAuthKey2 = (String) this.second;
                String path = (String) this.third;
                ExecutorService imageExecutor2 = ChatActivity.executor;
                d10.o(chatActivity2, "this$0");
                d10.o(selectedAuthKey2, "$selectedAuthKey");
                d10.o(path, "$path");
                // Case 5: if the activity is gone, or the session key has changed since the image
                // was picked, the compressed file is deleted so that no file is left without a
                // message, and nothing is stored.
                if (chatActivity2.isDestroyed() || !d10.e(selectedAuthKey2, chatActivity2.buildSessionKey())) {
                    new File(path).delete();
                    return;
                }
                MessageStore chatMessageDb = chatActivity2.store;
                if (chatMessageDb == null) {
                    d10.v0("store");
                    throw null;
                }
                // Each image message gets a random UUID and is stored as a user message of type
                // "image", with empty text and the file path.
                String uuid = UUID.randomUUID().toString();
                d10.n(uuid, "toString(...)");
                chatMessageDb.insertUserMessage(uuid, "image", "", path);
                PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, chatActivity2, AnalyticsSource.PRODUCT, "text_chat_image_sent", null, null, 24);
                chatActivity2.reloadMessages();
                // Messages are reloaded right away, and a flush is scheduled 4000 ms later.
                chatActivity2.scheduleFlush(4000L);
                return;
            case 6:
                final ImageView imageView = (ImageView) this.first;
                final String tag = (String) this.second;
                final Bitmap bitmap = (Bitmap) this.third;
                final cn1 httpClient = SharedNetworkResources.httpClient;
                d10.o(imageView, "$view");
                d10.o(bitmap, "$bitmap");
                // Case 6: the view's current tag must equal the tag captured when the load began.
                // A recycled view bound to another item keeps its own content instead of showing
                // this late bitmap.
                if (d10.e(imageView.getTag(), tag)) {
                    // The placeholder styling is cleared first (background, padding and scale),
                    // then the bitmap is shown center-cropped to fill the view.
                    imageView.setBackgroundColor(0);
                    imageView.setPadding(0, 0, 0, 0);
                    imageView.setScaleX(1.0f);
                    imageView.setScaleY(1.0f);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            case 7:
                final VoiceSessionClient voiceSessionClient = (VoiceSessionClient) this.first;
                JSONObject json = (JSONObject) this.second;
                String characterName = (String) this.third;
                d10.o(voiceSessionClient, "this$0");
                d10.o(json, "$obj");
                d10.o(characterName, "$characterName");
                // Case 7: with no listener attached, nothing happens, and the affection values in
                // the JSON are not saved either.
                OverlayNotifier overlayNotifier = (OverlayNotifier) voiceSessionClient.listener;
                if (overlayNotifier != null) {
                    String farewellText = json.optString("farewell_text");
                    d10.n(farewellText, "optString(...)");
                    // These defaults apply when a key is missing: delta -5, score 0, cooldown 600
                    // and guarded false.
                    int affectionDelta = json.optInt("affection_delta", -5);
                    int affectionScore = json.optInt("affection_score", 0);
                    int cooldownSec = json.optInt("cooldown_sec", 600);
                    boolean guarded = json.optBoolean("guarded", false);
                    d10.n(json.optString("toast_message", characterName.concat("生气地挂断了通话，你们的好感度也受到了一些影响。")), "optString(...)");
                    CompanionOverlayService companionOverlayService = overlayNotifier.service;
                    try {
                        ConfigType config = UnlockManager.SUPPORTED_VERSION;
                        AffectionStore affectionStore = config.forContext(companionOverlayService).store;
                        // The stage id and stage name both come from the same score, which is
                        // looked up twice.
                        int stageLevel = RelationshipStages.getStageForScore(companionOverlayService, affectionScore).id;
                        String stageName = RelationshipStages.getStageForScore(companionOverlayService, affectionScore).name;
                        SharedPreferences prefs = affectionStore.prefs;
                        boolean checkedIn;
                        // Checked in counts as true when the remote flag is set. Otherwise it is
                        // true only when the stored check-in date equals today's date formatted
                        // with the store's ISO formatter.
                        if (prefs.getBoolean("remote_daily_checkin", false)) {
                            checkedIn = true;
                        } else {
                            String checkinDate = prefs.getString("daily_checkin_date", "");
                            String today = LocalDate.now().format(AffectionStore.isoDateFormat);
                            d10.n(today, "format(...)");
                            checkedIn = d10.e(checkinDate, today);
                        }
                        affectionStore.saveState(affectionScore, stageLevel, stageName, checkedIn);
                        config.forContext(companionOverlayService).refresh();
                    } catch (Throwable th3) {
                        s21.B(th3);
                    }
                    CompanionOverlayService overlayService = overlayNotifier.service;
                    // The farewell runs on the service's handler and gets the delta, score,
                    // cooldown, guarded flag and farewell text read above.
                    overlayService.handler.post(new FarewellRunnable(overlayService, affectionDelta, affectionScore, cooldownSec, guarded, farewellText));
                }
                return;
            case 8:
                String messageType = (String) this.first;
                VoiceSessionClient voiceSessionClient2 = (VoiceSessionClient) this.second;
                GenericVisionEvent event = (GenericVisionEvent) this.third;
                d10.o(voiceSessionClient2, "this$0");
                d10.o(event, "$event");
                d10.l(messageType);
                if (d10.e(messageType, "generic_vision_consent_request")) {
                    OverlayNotifier overlayNotifier2 = (OverlayNotifier) voiceSessionClient2.listener;
                    if (overlayNotifier2 != null) {
                        CompanionOverlayService companionOverlayService2 = overlayNotifier2.service;
                        // Case 8, consent request: the event is stored, vision stays off until
                        // consent is given, the leaderboard flag is set, and OverlayTask 26 is
                        // posted at once with the event.
                        companionOverlayService2.audioSession = event;
                        companionOverlayService2.isVisionEnabled = false;
                        companionOverlayService2.isLeaderboardShown = true;
                        companionOverlayService2.handler.post(new OverlayTask(companionOverlayService2, 26, event));
                    }
                } else if (d10.e(messageType, "generic_vision_capture_request")) {
                    OverlayNotifier overlayNotifier3 = (OverlayNotifier) voiceSessionClient2.listener;
                    if (overlayNotifier3 != null) {
                        CompanionOverlayService companionOverlayService3 = overlayNotifier3.service;
                        companionOverlayService3.audioSession = event;
                        // Case 8, capture request: vision is turned on and OverlayTask 4 is posted
                        // after 250 ms.
                        companionOverlayService3.isVisionEnabled = true;
                        companionOverlayService3.isLeaderboardShown = false;
                        companionOverlayService3.handler.postDelayed(new OverlayTask(companionOverlayService3, 4), 250L);
                    }
                } else {
                    // Case 8, any other message type: as with a capture request, but the event's
                    // package name is also added to recentTurnIds, the invite with this request id
                    // is hidden, and OverlayTask 5 runs after 250 ms.
                    OverlayNotifier overlayNotifier4 = (OverlayNotifier) voiceSessionClient2.listener;
                    if (overlayNotifier4 != null) {
                        CompanionOverlayService companionOverlayService4 = overlayNotifier4.service;
                        companionOverlayService4.audioSession = event;
                        companionOverlayService4.isVisionEnabled = true;
                        companionOverlayService4.isLeaderboardShown = false;
                        companionOverlayService4.recentTurnIds.add(event.packageName);
                        companionOverlayService4.hideVisionInvite(event.requestId);
                        companionOverlayService4.handler.postDelayed(new OverlayTask(companionOverlayService4, 5), 250L);
                    }
                }
                return;
            case 9:
                CompanionOverlayService overlayService9 = (CompanionOverlayService) this.first;
                String lineText = (String) this.second;
                final ScriptLine line = (ScriptLine) this.third;
                int notificationId = CompanionOverlayService.NOTIFICATION_ID;
                d10.o(overlayService9, "this$0");
                d10.o(lineText, "$text");
                d10.o(line, "$line");
                // Case 9 sends the script line and its text to the service's playback dispatch.
                overlayService9.dispatchPlayback(line, lineText);
                return;
            case 10:
                CompanionOverlayService overlayService10 = (CompanionOverlayService) this.first;
                String turnId = (String) this.second;
                CheckoutPendingCheck checkoutCheck = (CheckoutPendingCheck) this.third;
                d10.o(overlayService10, "this$0");
                d10.o(turnId, "$turnId");
                d10.o(checkoutCheck, "this$1");
                int notificationId2 = CompanionOverlayService.NOTIFICATION_ID;
                PlaybackController2 turnTracker = overlayService10.getTurnTracker();
                // Case 10 finishes the turn only while turnId is still active, so a callback for a
                // turn that has been replaced does nothing. The tracker is fetched again because
                // it may have become null, and the checkout check finishes the same id.
                if (turnTracker != null && turnTracker.isActive(turnId)) {
                    PlaybackController2 turnTracker2 = overlayService10.getTurnTracker();
                    if (turnTracker2 != null) {
                        turnTracker2.finishTurn(TurnEvent.TURN_DONE, turnId);
                    }
                    checkoutCheck.finishTurn(turnId);
                    return;
                }
                return;
            case 11:
                CompanionOverlayService overlayService11 = (CompanionOverlayService) this.first;
                CompanionStreamPlayback playback = (CompanionStreamPlayback) this.second;
                String turnId2 = (String) this.third;
                d10.o(overlayService11, "this$0");
                d10.o(turnId2, "$turnId");
                // Case 11 clears fallbackPlayback only if it still refers to this playback. A
                // newer fallback started meanwhile stays in place.
                if (overlayService11.fallbackPlayback == playback) {
                    overlayService11.fallbackPlayback = null;
                }
                PlaybackController2 turnTracker3 = overlayService11.getTurnTracker();
                if (turnTracker3 != null && turnTracker3.isActive(turnId2)) {
                    overlayService11.clearDiagnosticFlag("chatter-drained");
                    PlaybackController2 turnTracker4 = overlayService11.getTurnTracker();
                    if (turnTracker4 != null) {
                        // The active turn is completed with the number of milliseconds this
                        // playback actually played.
                        turnTracker4.complete(turnId2, playback.getPlayedMs());
                        return;
                    }
                    return;
                }
                return;
            case 12:
                String text = (String) this.first;
                GenericVisionEvent event2 = (GenericVisionEvent) this.second;
                CompanionOverlayService overlayService12 = (CompanionOverlayService) this.third;
                // Case 12: a capture that produced non-blank text starts a new reply turn. Null or
                // blank text takes the failure path below.
                if (text != null && !StringUtils.isBlank(text)) {
                    overlayService12.audioSession = null;
                    // activeTurnStartMs goes up by one and the new value is captured. It works as
                    // a turn counter: case 13 compares against it to discard errors from older
                    // turns.
                    overlayService12.activeTurnStartMs += 1L;
                    final long turnStart = overlayService12.activeTurnStartMs;
                    String newTurnId = overlayService12.currentTurnId = IdGenerator.newUuid("toString(...)");
                    CompanionOverlayService.markUserReply(overlayService12);
                    // speakAudio gets an empty audio buffer along with the text, the new turn id
                    // and the event's original text, request id and mode. The final int argument
                    // is passed as it stands.
                    CompanionOverlayService.speakAudio(overlayService12, new byte[0], turnStart, text, null, false, null, null, null, true, newTurnId, event2.originalText, event2.requestId, event2.mode, null, 16880);
                    return;
                }
                // On failure the package and the protection state are logged, the pending session
                // is dropped and vision is turned off.
                PelsaRenCore.logWarning("CompanionOverlay", "[GEN-VISION] consented capture failed pkg=" + event2.packageName + " protected=" + overlayService12.protectionActive);
                overlayService12.audioSession = null;
                overlayService12.isVisionEnabled = false;
                // On a protected screen the turn ends with the protected-screen reply. Otherwise
                // the turn ends, a retry prompt is spoken and voice capture starts again.
                if (overlayService12.protectionActive) {
                    String protectedReply = overlayService12.getString(R.string.screen_share_protected_voice_reply);
                    d10.n(protectedReply, "getString(...)");
                    overlayService12.endVoiceTurn(protectedReply, "protected-screen", true);
                    return;
                }
                overlayService12.endActiveTurn("generic-vision-capture-failed");
                overlayService12.dispatchPlayback(null, "这帧没截到，你再说一次让我看，我再试一次。");
                overlayService12.startVoiceCapture();
                return;
            case 13:
                VoiceCallbackScope errorScope = (VoiceCallbackScope) this.first;
                CompanionOverlayService overlayService13 = (CompanionOverlayService) this.second;
                String message = (String) this.third;
                d10.o(errorScope, "$errorScope");
                d10.o(overlayService13, "this$0");
                d10.o(message, "$message");
                boolean callMode = overlayService13.callMode;
                long turnStartMs = overlayService13.activeTurnStartMs;
                ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
                // Case 13 reports the failure only if the error scope matches the current turn
                // counter, the active session and the call mode. An error from an earlier turn or
                // session is dropped.
                if (errorScope.matches(turnStartMs, ConversationState.activeSession, callMode)) {
                    overlayService13.onPipelineFailed(message, true);
                    return;
                }
                return;
            case 14:
                CallSpeechController callSpeechController = (CallSpeechController) this.first;
                String stateId = (String) this.second;
                Collection prefetch = (Collection) this.third;
                AudioSessionFactory defaultConfig = CallSpeechController.DEFAULT_CONFIG;
                d10.o(callSpeechController, "this$0");
                d10.o(stateId, "$stateId");
                d10.o(prefetch, "$prefetch");
                // Case 14 builds the input filter panel from the prefetched items for the given
                // state id.
                callSpeechController.buildInputFilterPanel(prefetch, stateId);
                return;
            case 15:
                P1 renderer = (P1) this.first;
                PlaybackEngine playbackEngine = (PlaybackEngine) this.second;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.third;
                d10.o(playbackEngine, "this$0");
                // Case 15 releases the renderer, then the Surface, then the SurfaceTexture, each
                // only if non-null. textureSurface is set to null so a later release cannot reach
                // the same Surface again.
                if (renderer != null) {
                    renderer.release();
                }
                Surface surface = playbackEngine.textureSurface;
                if (surface != null) {
                    surface.release();
                }
                playbackEngine.textureSurface = null;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    return;
                }
                return;
            case 16:
                TwoArgFunction listener = (TwoArgFunction) this.first;
                String currentState = (String) this.second;
                String effectiveTarget = (String) this.third;
                d10.o(listener, "$listener");
                d10.o(currentState, "$currentState");
                d10.o(effectiveTarget, "$effectiveTarget");
                // Case 16 calls the two-argument listener with the current state first and the
                // effective target second.
                listener.invoke(currentState, effectiveTarget);
                return;
            case 17:
                PlaybackEngine playbackEngine2 = (PlaybackEngine) this.first;
                SpriteNode node = (SpriteNode) this.second;
                Bitmap bitmap2 = (Bitmap) this.third;
                d10.o(playbackEngine2, "this$0");
                d10.o(node, "$node");
                // Case 17 drops a decoded frame unless the engine is still running and visible and
                // still shows the sprite this frame was decoded for.
                if (playbackEngine2.isRunning && d10.e(playbackEngine2.currentSpriteId, node.id) && playbackEngine2.isVisible) {
                    playbackEngine2.showFrame(bitmap2);
                    return;
                }
                return;
            case 18:
                RadioMusicPlayer radioMusicPlayer = (RadioMusicPlayer) this.first;
                final RadioMusicTrack track = (RadioMusicTrack) this.second;
                final String set = (String) this.third;
                cn1 client = RadioMusicPlayer.CLIENT;
                d10.o(radioMusicPlayer, "this$0");
                d10.o(track, "$track");
                d10.o(set, "$set");
                Object fetchResult;
                try {
                    // Case 18 fetches the track file. A thrown error becomes a failure value
                    // instead of propagating.
                    fetchResult = radioMusicPlayer.fetchTrack(track);
                } catch (Throwable th4) {
                    fetchResult = s21.B(th4);
                }
                Throwable fetchError = Result2.exceptionOrNull(fetchResult);
                if (fetchError != null) {
                    // Only the exception's class name and the track id are logged.
                    String simpleName = fetchError.getClass().getSimpleName();
                    PelsaRenCore.logWarning("RadioMusicPlayer", "music fetch failed id=" + track.id + " reason=" + simpleName);
                }
                // On failure the file is null. The handler task (DeferredAction3 kind 5) gets the
                // file or null, plus the track and set, so it can handle both outcomes on the
                // player's thread.
                File musicFile = (File) (fetchResult instanceof Failure2 ? null : fetchResult);
                radioMusicPlayer.handler.post(new DeferredAction3(radioMusicPlayer, musicFile, track, set, 5));
                return;
            case 19:
                Activity activityRef = (Activity) this.first;
                Context context2 = (Context) this.second;
                File file = (File) this.third;
                ExecutorService starterExecutor = TaskExecutor.WORKER;
                d10.o(context2, "$context");
                // Case 19 clears the STARTED flag first, so a new share can begin even when this
                // one returns early below.
                TaskExecutor.STARTED.set(false);
                // If the activity is finishing or destroyed, nothing is shown. When no activity
                // was given, the plain context is used instead.
                if (activityRef != null && (activityRef.isFinishing() || activityRef.isDestroyed())) {
                    return;
                }
                Context context3 = activityRef != null ? activityRef : context2;
                if (file == null) {
                    PelsaRenCore.showToastResourceDefault(context3, R.string.share_recommend_failed, 0, 12);
                    return;
                }
                // The content URI comes from the FileProvider registered under the app package
                // name plus ".fileprovider".
                Uri uriForFile = FileProvider.getUriForFile(context3, context3.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                // The URI is placed in both the stream extra and the ClipData, and flag 1
                // (FLAG_GRANT_READ_URI_PERMISSION) gives the receiving app read access to it.
                intent.setClipData(ClipData.newRawUri("", uriForFile));
                intent.addFlags(1);
                d10.l(uriForFile);
                // Every activity that resolves the send intent with MATCH_DEFAULT_ONLY (65536) is
                // also granted read access to the URI explicitly.
                List queryIntentActivities = context3.getPackageManager().queryIntentActivities(intent, 65536);
                d10.n(queryIntentActivities, "queryIntentActivities(...)");
                Iterator it3 = queryIntentActivities.iterator();
                while (it3.hasNext()) {
                    final String packageName = ((ResolveInfo) it3.next()).activityInfo.packageName;
                    context3.grantUriPermission(packageName, uriForFile, 1);
                }
                Intent chooser = Intent.createChooser(intent, context3.getString(R.string.share_recommend_chooser));
                // The chooser carries the same read-grant flag and ClipData so the permission
                // passes through it.
                chooser.addFlags(1);
                chooser.setClipData(intent.getClipData());
                if (!(context3 instanceof Activity)) {
                    // FLAG_ACTIVITY_NEW_TASK (268435456) is added when the context is not an
                    // Activity, because starting an activity from a non-activity context requires
                    // it.
                    chooser.addFlags(268435456);
                }
                Object startResult;
                try {
                    context3.startActivity(chooser);
                    startResult = Placeholder2.INSTANCE;
                } catch (Throwable th5) {
                    startResult = s21.B(th5);
                }
                // If starting the chooser throws, the same failure toast as for a missing file is
                // shown.
                if (Result2.exceptionOrNull(startResult) != null) {
                    PelsaRenCore.showToastResourceDefault(context3, R.string.share_recommend_failed, 0, 12);
                    return;
                }
                return;
            case 20:
                final MainActivity mainActivity = (MainActivity) this.first;
                View badge = (View) this.second;
                View host = (View) this.third;
                int requestCode = MainActivity.REQUEST_CODE;
                d10.o(mainActivity, "this$0");
                d10.o(badge, "$badge");
                d10.o(host, "$host");
                // Case 20 does nothing while the binding is null.
                ActivityMainBinding binding = mainActivity.binding;
                if (binding != null) {
                    int childCount = binding.toolbar.getChildCount();
                    int index = 0;
                    View navButton;
                    // Scans the toolbar's children for the first ImageButton, taken as the
                    // navigation button. If there is none it falls back to child 0, which is null
                    // on an empty toolbar, so the method returns at the null check.
                    while (true) {
                        if (index >= childCount) {
                            ActivityMainBinding activityMainBinding = mainActivity.binding;
                            if (activityMainBinding == null) {
                                d10.v0("binding");
                                throw null;
                            }
                            navButton = activityMainBinding.toolbar.getChildAt(0);
                            break;
                        }
                        ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                        if (activityMainBinding2 == null) {
                            d10.v0("binding");
                            throw null;
                        }
                        navButton = activityMainBinding2.toolbar.getChildAt(index);
                        if (navButton instanceof ImageButton) {
                            break;
                        }
                        index++;
                    }
                    if (navButton == null) {
                        return;
                    }
                    float density = mainActivity.getResources().getDisplayMetrics().density;
                    // The icon is taken as 24 dp, centered in the button. The badge size is the
                    // badge's measured width, or 8 dp while it has not been laid out.
                    int iconSize = (int) (24 * density);
                    Integer badgeWidth = badge.getWidth();
                    if (badgeWidth.intValue() <= 0) {
                        badgeWidth = null;
                    }
                    int badgeSize = badgeWidth != null ? badgeWidth.intValue() : (int) (8 * density);
                    int[] hostLocation = new int[2];
                    int[] buttonLocation = new int[2];
                    host.getLocationOnScreen(hostLocation);
                    navButton.getLocationOnScreen(buttonLocation);
                    // The icon's top-left corner is computed in screen coordinates, then made
                    // relative to the host below.
                    int iconLeft = ((navButton.getWidth() - iconSize) / 2) + buttonLocation[0];
                    int iconTop = ((navButton.getHeight() - iconSize) / 2) + buttonLocation[1];
                    ViewGroup.LayoutParams layoutParams = badge.getLayoutParams();
                    final FrameLayout.LayoutParams params = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                    if (params == null) {
                        return;
                    }
                    // 8388659 is Gravity.TOP | Gravity.START, so the margins position the badge
                    // from the host's top-start corner.
                    params.gravity = 8388659;
                    // The badge is centered on the icon's top-right corner, clamped at 0. Example
                    // at density 2: icon 48, badge 16, 112-pixel button at screen (0,100), host at
                    // (0,100). iconLeft is 32, so start margin is 32+48-8 = 72, and top margin is
                    // 32-8 = 24.
                    params.setMarginStart(Math.max(0, ((iconLeft - hostLocation[0]) + iconSize) - (badgeSize / 2)));
                    params.topMargin = Math.max(0, (iconTop - hostLocation[1]) - (badgeSize / 2));
                    badge.setLayoutParams(params);
                    return;
                }
                return;
            case 21:
                View sheet = (View) this.first;
                ContentPadding padding = (ContentPadding) this.second;
                View content = (View) this.third;
                d10.o(sheet, "$sheet");
                // Case 21 clears the sheet's background and padding, and restores the content's
                // padding only when both the padding and the content view are given.
                sheet.setBackgroundColor(0);
                sheet.setPadding(0, 0, 0, 0);
                if (padding != null && content != null) {
                    content.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                    return;
                }
                return;
            case 22:
                final View itemView = (View) this.first;
                final FadeInItemAnimator animator = (FadeInItemAnimator) this.second;
                ViewHolderBase holder = (ViewHolderBase) this.third;
                d10.o(itemView, "$view");
                d10.o(animator, "this$0");
                d10.o(holder, "$holder");
                // Case 22 snaps the item to its final alpha and offset, reports that this add is
                // finished, and reports all animations finished only when the animator has nothing
                // else running.
                itemView.setAlpha(1.0f);
                itemView.setTranslationY(0.0f);
                animator.dispatchAddFinished(holder);
                if (animator.isRunning()) {
                    return;
                }
                animator.dispatchAnimationsFinished();
                return;
            case 23:
                SpeakerEnrollmentActivity enrollmentActivity = (SpeakerEnrollmentActivity) this.first;
                final byte[] audioData = (byte[]) this.second;
                final StopReason reason = (StopReason) this.third;
                d10.o(enrollmentActivity, "this$0");
                d10.o(audioData, "$data");
                d10.o(reason, "$reason");
                // Case 23 acts only while recording or paused. A stop that arrives after the state
                // has been reset is ignored.
                if (enrollmentActivity.recording || enrollmentActivity.paused) {
                    enrollmentActivity.resetRecordingState();
                    // The sample id uses the next step number; for example, with two samples
                    // enrolled, the id is enroll_3.
                    final String sampleId = HashUtils.concat("enroll_", enrollmentActivity.enrolledSampleCount + 1);
                    SpeakerGate speakerGate = enrollmentActivity.speakerGate;
                    if (speakerGate == null) {
                        d10.v0("speakerGate");
                        throw null;
                    }
                    d10.o(sampleId, "id");
                    // Audio is 16 kHz 16-bit mono after a 44-byte WAV header.
                    int payloadLength = audioData.length - 44;
                    EnrollResult enrollResult;
                    // The audio length in ms is payload bytes × 1000 / 32000, since 16 kHz 16-bit
                    // is 32000 bytes per second. Example: 30000 bytes gives a 29956-byte payload,
                    // which is 936 ms, under 1000, so it is rejected as too short.
                    if ((payloadLength < 0 ? 0 : payloadLength) * 1000 / 32000 < 1000) {
                        enrollResult = new EnrollResult("有效语音太短，请完整朗读上方提示语后再停止", 0, false);
                    } else {
                        // The 44-byte header is removed; audio no longer than the header leaves an
                        // empty buffer.
                        byte[] pcm = audioData.length <= 44 ? new byte[0] : ArrayUtils.copyOfRange(44, audioData, audioData.length);
                        double peakRms = 0.0d;
                        if (pcm.length >= 2) {
                            // Peak RMS over 640-byte windows of little-endian samples.
                            int windowEnd;
                            // Each window is 640 bytes, which is 320 samples or 20 ms. The inner
                            // loop stops once a sample's high byte would pass the bound, so a
                            // trailing odd byte is ignored, and the outer loop moves on to the
                            // next window.
                            for (int offset = 0; offset + 1 < pcm.length; offset = windowEnd) {
                                windowEnd = offset + 640;
                                int min = Math.min(windowEnd, pcm.length - 1);
                                int sampleCount = 0;
                                long sumSquares = 0L;
                                while (true) {
                                    int highIndex = offset + 1;
                                    if (highIndex > min) {
                                        break;
                                    }
                                    // The low byte is masked to unsigned, and the short cast makes
                                    // the combined little-endian pair a signed 16-bit sample.
                                    long sample = (short) ((pcm[highIndex] << 8) | (pcm[offset] & 255));
                                    sumSquares += sample * sample;
                                    sampleCount++;
                                    offset += 2;
                                }
                                if (sampleCount > 0) {
                                    double rms = Math.sqrt((double) sumSquares / sampleCount);
                                    if (rms > peakRms) {
                                        peakRms = rms;
                                    }
                                }
                            }
                        }
                        // Recordings whose loudest 20 ms window has an RMS below 100 are rejected
                        // as too quiet.
                        if (peakRms < 100.0d) {
                            enrollResult = new EnrollResult("声音太小，请靠近麦克风再试", 0, false);
                        } else {
                            SpeakerEmbeddingEngine speakerEmbeddingEngine = speakerGate.extractorHolder;
                            // The speaker model must be loaded before an embedding can be
                            // computed; if it is not ready, the localized not-ready message is
                            // returned.
                            boolean modelReady = speakerEmbeddingEngine.ensureExtractor();
                            Context appContext = speakerGate.appContext;
                            if (!modelReady) {
                                String notReadyMessage = appContext.getString(R.string.speaker_model_not_ready);
                                d10.n(notReadyMessage, "getString(...)");
                                enrollResult = new EnrollResult(notReadyMessage, 0, false);
                            } else {
                                float[] embedding = SpeakerEmbeddingEngine.computeEmbedding(speakerEmbeddingEngine, audioData);
                                if (embedding == null) {
                                    enrollResult = new EnrollResult("无法提取声纹，请重试", 0, false);
                                } else {
                                    SpeakerProfileStore voiceprintStore = speakerGate.profileStore;
                                    VoiceprintSet currentSet = voiceprintStore.loadProfile();
                                    List storedEmbeddings = currentSet != null ? currentSet.embeddings : null;
                                    // Stored embeddings are copied into a mutable list, which is
                                    // empty when no profile exists yet.
                                    ArrayList samples = CollectionUtils3.toMutableList((Collection) (storedEmbeddings == null ? cg0.a : storedEmbeddings));
                                    // Any stored sample with the same id is removed before the new
                                    // one is added, so recording a step again replaces it instead
                                    // of adding a duplicate.
                                    CollectionUtils2.removeAll(samples, new ScriptTextLambda(sampleId, 0));
                                    samples.add(new StoredEmbedding(sampleId, embedding, System.currentTimeMillis()));
                                    ArrayList vectors = new ArrayList<>(CollectionSizes.sizeOrDefault(samples));
                                    for (StoredEmbedding storedEmbedding : (ArrayList<StoredEmbedding>) samples) {
                                        vectors.add(storedEmbedding.vector);
                                    }
                                    // With 3 or more samples the threshold is computed from all
                                    // vectors. With fewer, the stored threshold is kept, or 0.34
                                    // is used when no profile exists.
                                    float threshold = samples.size() >= 3 ? SpeakerGate.computeThreshold(vectors) : currentSet != null ? currentSet.threshold : 0.34f;
                                    // The profile is saved with version 1, a 16000 Hz rate, the
                                    // model file name and all samples.
                                    voiceprintStore.saveProfile(new VoiceprintSet(1, 16000, "3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx", threshold, samples));
                                    d10.n(appContext, "appContext");
                                    // Any successful enrollment turns on the speaker gate in the
                                    // shared preferences.
                                    appContext.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("speaker_gate_enabled", true).apply();
                                    if (samples.size() >= 3) {
                                        samples.size();
                                    } else {
                                        samples.size();
                                    }
                                    int sampleTotal = samples.size();
                                    enrollResult = new EnrollResult("ok", sampleTotal, true);
                                }
                            }
                        }
                    }
                    // On failure the message goes to the status text and to a toast, and the
                    // sample counter is left unchanged.
                    if (!enrollResult.success) {
                        ActivitySpeakerEnrollmentBinding activitySpeakerEnrollmentBinding = enrollmentActivity.binding;
                        if (activitySpeakerEnrollmentBinding == null) {
                            d10.v0("binding");
                            throw null;
                        }
                        activitySpeakerEnrollmentBinding.tvStatus.setText(enrollResult.message);
                        PelsaRenCore.showToastDefault(enrollmentActivity, enrollResult.message, 0, 12);
                    } else {
                        // On success the counter goes up and the status shows the step number.
                        // Reaching 3 samples also shows the completion toast before the UI
                        // refreshes.
                        int step = ++enrollmentActivity.enrolledSampleCount;
                        ActivitySpeakerEnrollmentBinding activitySpeakerEnrollmentBinding2 = enrollmentActivity.binding;
                        if (activitySpeakerEnrollmentBinding2 == null) {
                            d10.v0("binding");
                            throw null;
                        }
                        activitySpeakerEnrollmentBinding2.tvStatus.setText(enrollmentActivity.getString(R.string.speaker_enroll_step_ok, Integer.valueOf(step)));
                        if (enrollmentActivity.enrolledSampleCount >= 3) {
                            PelsaRenCore.showToastResourceDefault(enrollmentActivity, R.string.speaker_enroll_done, 0, 12);
                        }
                        enrollmentActivity.refreshUi();
                    }
                    // A timeout stop additionally shows the timeout toast, whether or not the
                    // sample was accepted.
                    if (reason == StopReason.TIMEOUT) {
                        PelsaRenCore.showToastResourceDefault(enrollmentActivity, R.string.speaker_enroll_timeout, 0, 12);
                        return;
                    }
                    return;
                }
                return;
            default:
                WardrobeActivity wardrobeActivity = (WardrobeActivity) this.first;
                LinearLayout cards = (LinearLayout) this.second;
                HorizontalScrollView scrollView = (HorizontalScrollView) this.third;
                int requestCode2 = WardrobeActivity.REQUEST_CODE;
                d10.o(wardrobeActivity, "this$0");
                d10.o(cards, "$cards");
                d10.o(scrollView, "$this_apply");
                // Default branch: finds the index of the item whose id equals selectedId, or -1 if
                // no item matches.
                Iterator it5 = wardrobeActivity.getItems().iterator();
                int selectedIndex = 0;
                while (true) {
                    if (!it5.hasNext()) {
                        selectedIndex = -1;
                        break;
                    }
                    if (d10.e(((WardrobeItem) it5.next()).id, wardrobeActivity.selectedId)) {
                        break;
                    }
                    selectedIndex++;
                }
                // The index must also fall within the card strip's child count, so a strip not yet
                // built, or one with fewer cards, is left as it is.
                if (selectedIndex < 0 || selectedIndex >= cards.getChildCount()) {
                    return;
                }
                View child = cards.getChildAt(selectedIndex);
                // Scrolls so the selected card is centered, clamped at 0. Example: a card at left
                // 600 and 200 wide in a 1000-wide view gives 600 - 400 = 200.
                int left = child.getLeft() - ((scrollView.getWidth() - child.getWidth()) / 2);
                if (left < 0) {
                    left = 0;
                }
                scrollView.scrollTo(left, 0);
                return;
        }
    }
}
