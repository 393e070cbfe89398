/*
 * Maintains one WebSocket voice session with a server and routes everything that arrives on it.
 * connect builds a ws or wss URL from the base URL, authenticates with a bearer token and bumps a
 * generation counter, so readiness checks and uploads from an older socket stop counting. Each
 * incoming text frame goes through handleMessage, which dispatches on its type to the current
 * turn's listener, the upload flags and latches, the chatter listener, or tasks posted to the main
 * thread. An upload runs in order: beginUpload waits for the session, sends asr_upload_start and
 * blocks until asr_upload_ready; sendAudio then streams binary PCM frames until asr_upload_done.
 * Errors, cancels and socket resets count the waiting latches down, so a blocked thread wakes at
 * once instead of running out its timeout.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoiceSessionClient
{

    /**
     * HTTP or HTTPS base; connect trims trailing slashes and swaps the scheme for ws or wss.
     */
    public final String baseUrl;
    /**
     * Read again on every connect; a null or blank token makes connect skip the attempt.
     */
    public final TokenSource tokenProvider;

    public final Context appContext;
    public final String logTag = "VoiceSession";

    /**
     * Runs UI tasks and delayed reconnects on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final HttpClient httpClient;

    /**
     * chatterReady can only become true while this is set and the server's ready message lists
     * chatter_v1.
     */
    public volatile boolean chatterEnabled;

    /**
     * Checked by scheduleReconnect, notifySpeechStart, forceReconnect and resume; disconnect
     * clears it first of all.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Set by connect just before the socket is created so a second connect returns early;
     * disconnect clears it.
     */
    public volatile boolean connecting;

    /**
     * Serializes notifySpeechStart so its throttle timestamp and the id updates change together.
     */
    public final Object lock = new Object();

    /**
     * connect needs sessionId and userId to be non-blank; notifySpeechStart replaces both.
     */
    public volatile String sessionId = "";
    public String assistantName = "xiaonuan";
    public volatile String userId = "";
    /**
     * chatter_state messages are acted on only when their call_id equals this, and chatter
     * commands need it to be non-null.
     */
    public volatile String callId;

    public volatile DefaultClickListener listener;

    public volatile VoiceSocket socket;
    public volatile boolean socketOpen;
    /**
     * Incremented by every connect that gets past its checks and by every disconnect; beginUpload
     * and isSessionReady compare against it, so a reconnect in between marks older results as
     * stale.
     */
    public volatile int generation;
    /**
     * Drives the reconnect backoff; only forceReconnect resets it to zero.
     */
    public int reconnectAttempts;

    public volatile TurnListener turnListener;
    /**
     * Turn-scoped server events are dropped unless their turn_id equals this and a turn listener
     * is set.
     */
    public volatile String activeTurnId;

    public volatile String activeUtteranceId;

    /**
     * Single-count latch that beginUpload waits on; counted down by asr_upload_ready,
     * asr_upload_error, cancelUpload and resetUploadState.
     */
    public final AtomicReference<CountDownLatch> uploadReadyLatch = new AtomicReference<CountDownLatch>(null);
    /**
     * Counted down by asr_upload_done, asr_upload_error, cancelUpload and resetUploadState.
     */
    public final AtomicReference<CountDownLatch> uploadDoneLatch = new AtomicReference<CountDownLatch>(null);
    /**
     * Tells a real asr_upload_ready apart from a wake-up caused by an error, cancel or reset,
     * since all of them count down the same latch.
     */
    public final AtomicBoolean prewarmReady = new AtomicBoolean(false);
    public final AtomicBoolean asrFinalReady = new AtomicBoolean(false);
    /**
     * A fresh latch per connect; the ready message, a later connect and disconnect all release it.
     */
    public final AtomicReference<CountDownLatch> connectLatch = new AtomicReference<CountDownLatch>(null);

    /**
     * Posted with backoff by scheduleReconnect; disconnect and forceReconnect remove any pending
     * copy.
     */
    public final SessionTask reconnectTask;

    public final DelayedTask deferredTask;

    /**
     * Starts at zero, so the first speech_start always passes the 1500 ms throttle.
     */
    public long lastSpeechStartMillis;

    public volatile boolean chatterReady;

    /**
     * Upload events whose upload_id differs from this are logged as stale and ignored.
     */
    public volatile String activeUploadId;

    /**
     * Turn on which chatter reported "started"; a stop command clears the turn only while that
     * turn is still active.
     */
    public volatile String chatterTurnId;

    /**
     * Set by the ready message and reset by connect and disconnect; sendAudio refuses to send
     * without it.
     */
    public volatile boolean protocolReady;

    /**
     * Upload id and generation recorded once beginUpload succeeds; cancelUpload for the same id
     * and resetUploadState clear it.
     */
    public volatile EntryPair pendingUpload;

    public volatile EntryPair pendingUploadAck;

    /**
     * isSessionReady compares this with the current generation paired with
     * ConversationState.activeMatchId.
     */
    public volatile Pair currentSessionTag;

    public volatile String lastSendSource;

    /**
     * Task kind 0 is registered with the shared ConversationState; kind 1 is only held there
     * through a weak reference in the listener list that turn cancellations notify.
     */
    public VoiceSessionClient(Context context, String baseUrl, TokenSource tokenProvider)
    {
        this.baseUrl = baseUrl;
        this.tokenProvider = tokenProvider;
        this.appContext = context.getApplicationContext();
        SessionTask stateTask = new SessionTask(this, 0);
        SessionTask reg = new SessionTask(this, 1);
        ConversationState registry = ConversationState.INSTANCE;
        registry.register(stateTask);
        // weakListeners is also walked under this same monitor in handleMessage, so adds and walks
        // never overlap.
        synchronized (registry) {
            ConversationState.weakListeners.add(new WeakReference<>(reg));
        }
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(5L, unit);
        // The long-lived socket gets a zero read timeout, and pings every 30 seconds keep it in
        // use between turns.
        builder.readTimeout(0L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60L, unit);
        builder.pingIntervalMillis = TimeoutChecks.checkDuration("interval", 30L, unit);
        builder.retryOnConnectionFailure = true;
        // Runs after the defaults above, so anything the configurator sets is applied to the
        // builder last.
        gm.ClientConfigurator.configure(builder);
        this.httpClient = new HttpClient(builder);
        this.reconnectTask = new SessionTask(this, 2);
        // Constructed here but only removed from the main handler in this class, by disconnect.
        this.deferredTask = new DelayedTask(20, this);
    }

    /**
     * Parses one text frame; any exception, from bad JSON or from a listener, is caught and logged
     * with the raw text. turnListener and activeTurnId are read once up front, so every check in
     * the switch uses one consistent pair even if clearTurn runs on another thread meanwhile.
     */
    public static final void handleMessage(VoiceSessionClient client, String text)
    {
        try {
            JSONObject msg = new JSONObject(text);
            String type = msg.optString("type");
            // Defaults to an empty string so a turn_error sent without an id still passes the
            // blank check below.
            String turnId = msg.optString("turn_id", "");
            TurnListener turnListener = client.turnListener;
            String activeTurn = client.activeTurnId;
            // optString returns its fallback rather than null, so a frame without a type reaches
            // the default branch and is ignored.
            if (type == null) {
                return;
            }
            switch (type) {
                case "asr_upload_cancelled": {
                    msg.optString("upload_id");
                    return;
                }
                case "generic_vision_consent_stale":
                case "generic_vision_consent_denied": {
                    // Stale and denied consent results are handled on the main thread by
                    // CallRequestTask kind 1.
                    client.mainHandler.post(new CallRequestTask(client, msg, 1));
                    return;
                }
                case "generic_vision_consent_granted":
                case "generic_vision_capture_request":
                case "generic_vision_consent_request": {
                    String requestId = msg.optString("request_id");
                    String packageName = msg.optString("package_name");
                    // app_label and mode fall back to fixed defaults when missing; mode defaults
                    // to single_look.
                    String appLabel = msg.optString("app_label", "\u5f53\u524d\u5e94\u7528");
                    String originalText = msg.optString("original_text");
                    String mode = msg.optString("mode", "single_look");
                    GenericVisionEvent request = new GenericVisionEvent(requestId, packageName, appLabel, originalText, mode);
                    // The original type is passed along so one task kind handles all three consent
                    // and capture messages.
                    client.mainHandler.post(new TaskRunnable(type, client, request, 8));
                    return;
                }
                case "asr_upload_error": {
                    String uploadId = msg.optString("upload_id");
                    // Replies for an earlier upload must not wake or flag the current one, so only
                    // the active upload_id is honoured.
                    if (!Objects.equals(uploadId, client.activeUploadId)) {
                        Log2.logInfo(client.logTag, "[VS-UPi] stale upload error ignored id=" + uploadId + " active=" + client.activeUploadId);
                        return;
                    }
                    Log2.logInfo(client.logTag, "[VS-UPx] upload error id=" + uploadId + " code=" + msg.optString("code") + " msg=" + msg.optString("error"));
                    // Flags are cleared before the countdowns, so beginUpload waking from its
                    // await reads prewarmReady as false and fails the upload.
                    client.prewarmReady.set(false);
                    client.asrFinalReady.set(false);
                    CountDownLatch latch = client.uploadReadyLatch.get();
                    if (latch != null) {
                        latch.countDown();
                    }
                    if ((latch = client.uploadDoneLatch.get()) != null) {
                        latch.countDown();
                    }
                    client.activeUploadId = null;
                    return;
                }
                case "asr_upload_ready": {
                    String uploadId = msg.optString("upload_id");
                    if (!Objects.equals(uploadId, client.activeUploadId)) {
                        Log2.logInfo(client.logTag, "[VS-UPi] stale upload ready ignored id=" + uploadId + " active=" + client.activeUploadId);
                        return;
                    }
                    msg.optString("route", "");
                    msg.optString("upload_id");
                    // The flag is set before the countdown so the thread woken in beginUpload
                    // already sees it as true.
                    client.prewarmReady.set(true);
                    CountDownLatch latch = client.uploadReadyLatch.get();
                    if (latch != null) {
                        latch.countDown();
                    }
                    return;
                }
                case "tts_error": {
                    if (Objects.equals(turnId, activeTurn)) {
                        String error = msg.optString("error");
                        // An error starting with mini_game_state_ is treated as a game state
                        // change: the turn is cancelled on the server, weak listeners are
                        // notified, and the captured listener still hears the error although
                        // cancelTurn has cleared the field.
                        if (StringUtils.startsWith(error, "mini_game_state_")) {
                            client.cancelTurn();
                            synchronized (ConversationState.INSTANCE) {
                                ConversationState.notifyListeners(ConversationState.weakListeners);
                            }
                            if (turnListener != null) {
                                TurnListenerDefaults.onTtsError(turnListener, turnId, msg.optString("error"));
                            }
                            return;
                        }
                    }
                    // Any other TTS error for the current turn goes to the listener with its
                    // utterance id and a "tts failed" fallback text.
                    if (turnListener != null && Objects.equals(turnId, activeTurn)) {
                        turnListener.onTtsError(turnId, msg.optString("utterance_id", ""), msg.optString("error", "tts failed"));
                    }
                    return;
                }
                case "tts_start": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    ConversationState registry = ConversationState.INSTANCE;
                    // When the activity_context no longer matches the current activity, the turn
                    // is cancelled and reported as mini_game_state_changed instead of starting
                    // playback.
                    if (!ConversationState.isActivityCurrent(msg.optJSONObject("activity_context"))) {
                        client.activeUtteranceId = null;
                        client.cancelTurn();
                        synchronized (registry) {
                            ConversationState.notifyListeners(ConversationState.weakListeners);
                        }
                        TurnListenerDefaults.onTtsError(turnListener, turnId, "mini_game_state_changed");
                        return;
                    }
                    String utteranceId = msg.optString("utterance_id", "");
                    // The utterance id is recorded before onTtsStart; the sample rate falls back
                    // to 16000 when absent.
                    client.activeUtteranceId = utteranceId;
                    turnListener.onTtsStart(msg.optInt("sample_rate", 16000), turnId, utteranceId, msg.optString("text", ""));
                    return;
                }
                case "generic_vision_screen_share_guide": {
                    client.mainHandler.post(new CallRequestTask(client, msg, 2));
                    return;
                }
                case "turn_rejected": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    // The reason is prefixed with "rejected: ", and clearTurn then drops the
                    // listener so later events for this turn are ignored.
                    turnListener.onTurnError(turnId, "rejected: " + msg.optString("reason"), msg);
                    client.clearTurn();
                    return;
                }
                case "tts_turn_end": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    turnListener.onTtsTurnEnd(turnId);
                    return;
                }
                case "tts_end": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    turnListener.onTtsEnd(turnId, msg.optString("utterance_id", ""), msg.optString("text", ""));
                    return;
                }
                case "asr_upload_done": {
                    String uploadId = msg.optString("upload_id");
                    if (!Objects.equals(uploadId, client.activeUploadId)) {
                        Log2.logInfo(client.logTag, "[VS-UPi] stale upload done ignored id=" + uploadId + " active=" + client.activeUploadId);
                        return;
                    }
                    client.asrFinalReady.set(true);
                    CountDownLatch latch = client.uploadDoneLatch.get();
                    if (latch != null) {
                        latch.countDown();
                    }
                    return;
                }
                case "chatter_state": {
                    // Needs a matching call_id and a session where chatter was negotiated.
                    if (!Objects.equals(msg.optString("call_id"), client.callId) || !client.chatterReady) return;
                    String status = msg.optString("status");
                    // ownsTurn is true only for the current turn with a listener; a "started"
                    // status for that turn is recorded for the stop logic in sendChatterCommand.
                    boolean ownsTurn = Objects.equals(turnId, activeTurn) && turnListener != null;
                    if (Objects.equals(status, "started") && ownsTurn) {
                        client.chatterTurnId = turnId;
                    }
                    DefaultClickListener listener = client.listener;
                    if (listener != null) {
                        listener.notifyJson(msg, ownsTurn);
                    }
                    return;
                }
                case "prewarm": {
                    msg.optBoolean("ok");
                    msg.optLong("latency_ms", -1L);
                    msg.optBoolean("skipped", false);
                    return;
                }
                case "turn_done": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    int bonusGranted = msg.optInt("vitality_bonus_granted", 0);
                    AccountSnapshot balance;
                    // A snapshot is built only when a bonus was granted and a balance is present.
                    // Example: bonus 3 and balance 42.5 give balanceInt 42 and balanceExact 42.5;
                    // a NaN or infinite balance gives balanceExact 0.0.
                    if (bonusGranted > 0 && msg.has("balance")) {
                        int balanceInt = msg.optInt("balance", 0);
                        Double balanceValue = msg.optDouble("balance", 0.0);
                        double raw = balanceValue.doubleValue();
                        if (Double.isInfinite(raw) || Double.isNaN(raw)) {
                            balanceValue = null;
                        }
                        double balanceExact = balanceValue != null ? balanceValue.doubleValue() : 0.0;
                        int maxBalance = msg.optInt("max_balance", 0);
                        String accountType = msg.optString("account_type", "registered");
                        int lifetimeUsed = msg.optInt("lifetime_used", 0);
                        balance = new AccountSnapshot(balanceInt, maxBalance, accountType, lifetimeUsed, 0, false, 0, bonusGranted, true, balanceExact, null, 1136);
                    } else {
                        balance = null;
                    }
                    // sanitized defaults to an empty string; clearTurn runs after the callback,
                    // which ends the turn.
                    turnListener.onTurnDone(turnId, msg.optString("sanitized", ""), balance, bonusGranted);
                    client.clearTurn();
                    return;
                }
                case "asr": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    turnListener.onAsrResult(msg.optLong("latency_ms", 0L), turnId, msg.optString("text", ""));
                    return;
                }
                case "pong": {
                    return;
                }
                case "error": {
                    String code = msg.optString("code");
                    Log2.logInfo(client.logTag, "[VSx] server error code=" + code + " msg=" + msg.optString("message"));
                    // Only BOUNDARY_COOLDOWN is handed to the main thread; other codes are just
                    // logged.
                    if (Objects.equals(code, "BOUNDARY_COOLDOWN")) {
                        client.mainHandler.post(new CallRequestTask(client, msg, 0));
                    }
                    return;
                }
                case "ready": {
                    // chatterReady needs both the local switch and chatter_v1 in capabilities;
                    // with capabilities ["a", "chatter_v1"] but chatterEnabled false, it stays
                    // false.
                    client.protocolReady = true;
                    JSONArray capabilities = msg.optJSONArray("capabilities");
                    boolean hasChatter = false;
                    if (client.chatterEnabled && capabilities != null) {
                        for (int index = 0; index < capabilities.length(); index++) {
                            if (Objects.equals(capabilities.optString(index), "chatter_v1")) {
                                hasChatter = true;
                                break;
                            }
                        }
                    }
                    client.chatterReady = hasChatter;
                    DefaultClickListener listener = client.listener;
                    if (listener != null) {
                        listener.notifyState(client.chatterReady, msg.optBoolean("chatter_resume_available"));
                    }
                    // Released after the flags are set, so awaitConnected and forceReconnect, once
                    // woken, see protocolReady as true.
                    client.releaseConnectLatch();
                    CrashLog.note("voice_session_ready");
                    return;
                }
                case "token": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    turnListener.onToken(turnId, msg.optString("token", ""));
                    return;
                }
                case "turn_error": {
                    if (turnListener == null) return;
                    // A blank turn_id counts as the current turn, so turn_id "" with active turn
                    // "t1" is reported; a non-blank id for another turn is ignored.
                    if (!StringUtils.isBlank(turnId) && !Objects.equals(turnId, activeTurn)) return;
                    turnListener.onTurnError(turnId, msg.optString("error", "unknown"), msg);
                    client.clearTurn();
                    return;
                }
                case "asr_upload_preview_failed": {
                    Log2.logInfo(client.logTag, "[VS-UPp] preview failed id=" + msg.optString("upload_id") + " msg=" + msg.optString("error"));
                    return;
                }
                case "turn_accepted": {
                    if (turnListener == null || !Objects.equals(turnId, activeTurn)) return;
                    AccountSnapshot balance;
                    // Unlike turn_done, a snapshot is built whenever a balance is present, the
                    // bonus fields are zero, and the turn stays active.
                    if (msg.has("balance")) {
                        int balanceInt = msg.optInt("balance", 0);
                        Double balanceValue = msg.optDouble("balance", 0.0);
                        double raw = balanceValue.doubleValue();
                        if (Double.isInfinite(raw) || Double.isNaN(raw)) {
                            balanceValue = null;
                        }
                        double balanceExact = balanceValue != null ? balanceValue.doubleValue() : 0.0;
                        int maxBalance = msg.optInt("max_balance", 0);
                        String accountType = msg.optString("account_type", "registered");
                        int lifetimeUsed = msg.optInt("lifetime_used", 0);
                        balance = new AccountSnapshot(balanceInt, maxBalance, accountType, lifetimeUsed, 0, false, 0, 0, false, balanceExact, null, 1520);
                    } else {
                        balance = null;
                    }
                    turnListener.onTurnAccepted(turnId, balance);
                    return;
                }
                case "asr_upload_preview_done": {
                    msg.optString("upload_id");
                    msg.optLong("pcm_bytes", -1L);
                    return;
                }
                case "boundary_withdraw": {
                    Log2.logInfo(client.logTag, "[VSx] boundary_withdraw affection=" + msg.optInt("affection_score") + " delta=" + msg.optInt("affection_delta") + " cooldown=" + msg.optInt("cooldown_sec"));
                    // The companion name comes from the character registry, with a fixed fallback
                    // when the profile or its name is null.
                    CharacterProfile persona = CharacterRegistry.getCharacter(client.assistantName);
                    String companionName;
                    if (persona == null || (companionName = persona.name) == null) {
                        companionName = "\u5bf9\u65b9";
                    }
                    client.mainHandler.post(new TaskRunnable(client, msg, companionName, 7));
                    return;
                }
                default:
                    return;
            }
        } catch (Exception error) {
            Log2.logWarning(client.logTag, "voice-session parse failed: ".concat(text));
        }
    }

    public static final void scheduleReconnect(VoiceSessionClient client)
    {
        // Does nothing once disconnect has cleared started.
        if (!client.started.get()) return;
        // Linear backoff capped at 15 s: attempt 1 waits 2000 ms, attempt 3 waits 6000 ms, and
        // attempt 8 would be 16000 ms but is capped at 15000 ms.
        long delayMs = Math.min(++client.reconnectAttempts * 2000L, 15000L);
        // Removing first keeps at most one reconnect pending however often this is called.
        client.mainHandler.removeCallbacks(client.reconnectTask);
        client.mainHandler.postDelayed(client.reconnectTask, delayMs);
    }

    /**
     * Sends nothing and returns false unless a call id is set, the session is ready and chatter
     * was negotiated. A stop clears the turn while chatter's turn is still active and forgets
     * chatterTurnId even if the send then fails.
     */
    public static boolean sendChatterCommand(VoiceSessionClient client, String action, String runId, String turnId, ChatterExtras extras, int mask)
    {
        try {
            String callId = client.callId;
            boolean sent = false;
            if (callId != null && client.isSessionReady() && client.chatterReady) {
                if (Objects.equals(action, "stop")) {
                    if (Objects.equals(client.activeTurnId, client.chatterTurnId)) {
                        client.clearTurn();
                    }
                    client.chatterTurnId = null;
                } else {
                    String currentTurn = client.activeTurnId;
                }
                JSONObject json = new JSONObject().put("type", "chatter").put("action", action).put("user_id", client.userId)
                        .put("session_id", client.sessionId).put("call_id", callId).put("run_id", runId);
                if (turnId != null) {
                    json.put("turn_id", turnId);
                }
                // Only non-stop commands carry the client timestamp.
                if (!Objects.equals(action, "stop")) {
                    TimestampUtil.putClientTime(json);
                }
                sent = client.send(json);
                // When a non-stop command for the active turn cannot be sent, the turn is dropped
                // so no listener waits for replies.
                if (!sent && !Objects.equals(action, "stop") && Objects.equals(client.activeTurnId, turnId)) {
                    client.clearTurn();
                }
            }
            return sent;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * source must be non-null, since String.concat throws on null; the crash log gets a
     * voice_send_ breadcrumb.
     */
    public final void setSendSource(String source)
    {
        this.lastSendSource = source;
        CrashLog.note("voice_send_".concat(source));
    }

    /**
     * Returns true only if the server confirms the upload within 3 seconds on the same socket
     * generation. On any failure the upload id and ready latch are rolled back, so sendAudio
     * refuses frames for it.
     */
    public final boolean beginUpload(String uploadId)
    {
        try {
            if (!this.awaitConnected()) {
                Log2.logWarning(this.logTag, "[VS-UPg] upload rejected before protocol ready uploadId=" + uploadId);
                return false;
            }
            int currentGen = this.generation;
            this.activeUploadId = uploadId;
            this.prewarmReady.set(false);
            this.asrFinalReady.set(false);
            this.uploadReadyLatch.set(new CountDownLatch(1));
            // The done latch is cleared here, so leftover state from a previous upload cannot be
            // counted down by this upload's events.
            this.uploadDoneLatch.set(null);
            // Reconnects if the socket dropped after the readiness check above.
            if (!this.socketOpen && !this.connecting) {
                this.connect();
            }
            JSONObject json = new JSONObject()
                    .put("type", "asr_upload_start")
                    .put("upload_id", uploadId)
                    .put("session_id", this.sessionId)
                    .put("user_id", this.userId);
            if (!this.send(json)) {
                Log2.logWarning(this.logTag, "[VS-UPx] asr_upload_start send failed uploadId=" + uploadId);
                this.activeUploadId = null;
                this.uploadReadyLatch.set(null);
                return false;
            }
            CountDownLatch latch = this.uploadReadyLatch.get();
            // All three checks are needed: the latch fell to zero in time, prewarmReady rules out
            // a wake-up by error or cancel, and the generation check rules out a reset. Example: a
            // reconnect moving generation from 4 to 5 mid-wait counts the latch down with
            // prewarmReady false, so this returns false.
            if (latch != null && latch.await(3000L, TimeUnit.MILLISECONDS) && this.prewarmReady.get() && this.generation == currentGen) {
                this.pendingUpload = new EntryPair(uploadId, currentGen);
                return true;
            }
            this.activeUploadId = null;
            this.uploadReadyLatch.set(null);
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean sendAudio(byte[] pcm)
    {
        // Needs an active non-blank upload id, a ready protocol and a socket; whether the server
        // confirmed the upload is not checked here.
        String uploadId = this.activeUploadId;
        if (uploadId == null) return false;
        if (StringUtils.isBlank(uploadId)) return false;
        if (!this.protocolReady) return false;
        VoiceSocket webSocket = this.socket;
        if (webSocket == null) return false;
        // The copy lets the caller reuse its buffer once this returns.
        byte[] clone = Arrays.copyOf(pcm, pcm.length);
        byte[] clone2 = Arrays.copyOf(clone, clone.length);
        // opcode 2: binary frame
        return webSocket.send(2, new BinaryPayload(clone2));
    }

    /**
     * Ids are stored even when the throttle skips sending. Example: calls at 1000 ms and 2000 ms
     * send only once; a call at 2600 ms sends again, because only sent calls update the timestamp.
     */
    public final void notifySpeechStart(String sessionId, String userId)
    {
        if (!this.started.get()) return;
        synchronized (this.lock) {
            this.sessionId = sessionId;
            this.userId = userId;
            long now = System.currentTimeMillis();
            if (now - this.lastSpeechStartMillis < 1500L) return;
            this.lastSpeechStartMillis = now;
            if (!this.socketOpen && !this.connecting) {
                this.connect();
            }
            try {
                JSONObject json = new JSONObject().put("type", "speech_start").put("session_id", sessionId).put("user_id", userId);
                // The send result is ignored; a missing socket just drops the notice.
                this.send(json);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
            return;
        }
    }

    /**
     * A null argument means the active upload. With no upload at all, a cancel is still sent while
     * chatter is ready; org.json's put with a null value removes the key, so that message has no
     * upload_id.
     */
    public final void cancelUpload(String uploadId)
    {
        try {
            String key = uploadId == null ? this.activeUploadId : uploadId;
            EntryPair pending = this.pendingUpload;
            if (Objects.equals(pending != null ? pending.first : null, key)) {
                this.pendingUpload = null;
            }
            if (key == null) {
                if (!this.chatterReady) return;
            }
            JSONObject json = new JSONObject().put("type", "asr_upload_cancel").put("upload_id", key).put("session_id", this.sessionId).put("user_id", this.userId);
            this.send(json);
            // Local state is cleared only for the active upload; the countdowns wake a beginUpload
            // still waiting, which then fails because prewarmReady is false.
            if (!Objects.equals(this.activeUploadId, key)) return;
            this.activeUploadId = null;
            this.prewarmReady.set(false);
            this.asrFinalReady.set(false);
            CountDownLatch latch = this.uploadReadyLatch.get();
            if (latch != null) {
                latch.countDown();
            }
            if ((latch = this.uploadDoneLatch.get()) != null) {
                latch.countDown();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * No-op without an active turn; the local turn is cleared whether or not cancel_turn could be
     * sent.
     */
    public final void cancelTurn()
    {
        try {
            String active = this.activeTurnId;
            if (active == null) {
                return;
            }
            JSONObject json = new JSONObject().put("type", "cancel_turn").put("turn_id", active);
            this.send(json);
            this.clearTurn();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void connect()
    {
        // The listener refresh happens even when the checks below then skip the connect.
        DefaultClickListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.refresh();
        }
        String base = StringUtils.trimEnd(StringUtils.trim(this.baseUrl).toString(), '/');
        String value = (String)this.tokenProvider.get();
        String token = value != null ? StringUtils.trim(value).toString() : null;
        if (token == null) {
            token = "";
        }
        // Any blank base URL, token, session id or user id skips connecting without touching
        // current state.
        if (StringUtils.isBlank(base) || StringUtils.isBlank(token) || StringUtils.isBlank(this.sessionId) || StringUtils.isBlank(this.userId)) {
            Log2.logWarning(this.logTag, "[VS0x] connect skipped: missing config");
            return;
        }
        if (this.connecting) {
            return;
        }
        // The generation is bumped before the old socket is cancelled, and the new listener is
        // built with the new value, so readiness and upload checks stop matching the old socket.
        ++this.generation;
        int currentGen = this.generation;
        VoiceSocket oldSocket = this.socket;
        if (oldSocket != null) {
            oldSocket.cancel();
        }
        this.socket = null;
        this.socketOpen = false;
        this.protocolReady = false;
        this.chatterReady = false;
        // The old latch is released before a new one is set, so threads waiting on the previous
        // attempt wake instead of waiting on a latch nobody will count down.
        this.releaseConnectLatch();
        this.connectLatch.set(new CountDownLatch(1));
        // Uploads tied to the replaced socket are invalidated and their waiters woken.
        this.resetUploadState("socket generation replaced");
        this.connecting = true;
        String wsBase = base;
        if (StringUtils.startsWith(wsBase, "https://", false)) {
            wsBase = "wss://".concat(StringUtils.removePrefix("https://", wsBase));
        } else if (StringUtils.startsWith(wsBase, "http://", false)) {
            wsBase = "ws://".concat(StringUtils.removePrefix("http://", wsBase));
        }
        String wsUrl = HashUtils.concat(wsBase, "/api/voice/session");
        long connectStartedAtMs = System.currentTimeMillis();
        HttpRequestBuilder request = new HttpRequestBuilder();
        request.url(wsUrl);
        request.addHeader("Authorization", "Bearer ".concat(token));
        this.socket = this.httpClient.newWebSocket(request.build(), new VoiceSocketListener(currentGen, this, connectStartedAtMs));
    }

    /**
     * Order matters: started is cleared first so reconnect scheduling stops, and the generation
     * bump makes every readiness check false before the socket is closed with the normal closure
     * code 1000.
     */
    public final void disconnect()
    {
        DefaultClickListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.refresh();
        }
        this.started.set(false);
        this.generation++;
        this.mainHandler.removeCallbacks(this.reconnectTask);
        this.mainHandler.removeCallbacks(this.deferredTask);
        this.socketOpen = false;
        this.protocolReady = false;
        this.chatterReady = false;
        this.connecting = false;
        this.releaseConnectLatch();
        this.resetUploadState("client disconnect");
        this.clearTurn();
        VoiceSocket oldSocket = this.socket;
        if (oldSocket != null) {
            oldSocket.close(1000, "client disconnect");
        }
        this.socket = null;
    }

    /**
     * Blocks the caller up to 5 s for the ready message. If connect returns early because an
     * attempt is already running, this waits on that attempt's latch; if connect skips for missing
     * config, no latch exists and readiness is returned at once.
     */
    public final boolean forceReconnect(String reason)
    {
        try {
            if (!this.started.get()) {
                return false;
            }
            if (StringUtils.isBlank(this.sessionId) || StringUtils.isBlank(this.userId)) {
                return false;
            }
            Log2.logWarning(this.logTag, "[VS0f] force reconnect reason=" + reason + " generation=" + this.generation + " session=" + this.sessionId);
            this.mainHandler.removeCallbacks(this.reconnectTask);
            // A forced reconnect starts the backoff over from the first step.
            this.reconnectAttempts = 0;
            this.connect();
            CountDownLatch latch = this.connectLatch.get();
            if (latch != null) {
                latch.await(5000L, TimeUnit.MILLISECONDS);
            }
            return this.isSessionReady();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With the listener cleared, every turn-scoped event for the old turn is dropped in
     * handleMessage.
     */
    public final void clearTurn()
    {
        this.activeTurnId = null;
        this.turnListener = null;
        this.activeUtteranceId = null;
    }

    /**
     * Returns false when there is no socket; allow maps to "allow", anything else to "deny".
     */
    public final boolean sendConsentDecision(String requestId, boolean allow)
    {
        try {
            JSONObject json = new JSONObject().put("type", "generic_vision_consent_decision").put("request_id", requestId).put("session_id", this.sessionId).put("user_id", this.userId).put("decision", allow ? "allow" : "deny");
            return this.send(json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resumes the call's session (after chatter stopped): reconnects when the client is started but
     * its session is neither ready nor connecting; a live socket is kept.
     */
    public final void resume()
    {
        if (this.started.get() && !this.connecting && !isSessionReady()) {
            connect();
        }
    }

    /** isSessionReady under the name the session-ready function reference uses. */
    public final boolean isReady()
    {
        return isSessionReady();
    }

    /** awaitConnected under the name the protocol-ready function reference uses. */
    public final boolean awaitProtocolReady()
    {
        return awaitConnected();
    }

    /** sendConsentDecision under the name the overlay's consent path uses. */
    public final boolean sendConsent(String requestId, boolean allow)
    {
        return sendConsentDecision(requestId, allow);
    }

    /**
     * Ready only with an open socket, a ready protocol, a socket object and a tag that equals the
     * current generation paired with the active match id; a connect, a disconnect or a match id
     * change makes this false.
     */
    public final boolean isSessionReady()
    {
        if (this.socketOpen) {
            if (this.protocolReady) {
                if (this.socket != null) {
                    Pair entryPair = this.currentSessionTag;
                    int currentGen = this.generation;
                    String stateToken = ConversationState.activeMatchId;
                    Integer boxedGen = currentGen;
                    if (Objects.equals(entryPair, new EntryPair(boxedGen, stateToken))) return true;
                }
            }
        }
        return false;
    }

    public final void resetUploadState(String reason)
    {
        // getAndSet clears each latch and returns it in one step, so each one is counted down once
        // and never reused by a later upload.
        this.pendingUpload = null;
        this.pendingUploadAck = null;
        String old = this.activeUploadId;
        this.activeUploadId = null;
        this.prewarmReady.set(false);
        this.asrFinalReady.set(false);
        CountDownLatch readyLatch = this.uploadReadyLatch.getAndSet(null);
        if (readyLatch != null) {
            readyLatch.countDown();
        }
        CountDownLatch doneLatch = this.uploadDoneLatch.getAndSet(null);
        if (doneLatch != null) {
            doneLatch.countDown();
        }
        // The invalidation is logged only when a non-blank upload was actually active.
        if (old == null) return;
        if (StringUtils.isBlank(old)) return;
        Log2.logWarning(this.logTag, "[VS-UPi] upload invalidated id=" + old + " reason=" + reason);
    }

    /**
     * A short 750 ms wait, used before uploads; a connect is started only if the socket is neither
     * open nor connecting.
     */
    public final boolean awaitConnected()
    {
        try {
            if (this.isSessionReady()) {
                return true;
            }
            if (!this.socketOpen && !this.connecting) {
                this.connect();
            }
            CountDownLatch latch = this.connectLatch.get();
            if (latch != null) {
                // The await result is ignored; the final readiness check decides the return value.
                latch.await(750L, TimeUnit.MILLISECONDS);
            }
            return this.isSessionReady();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void releaseConnectLatch()
    {
        // getAndSet makes release idempotent: a second call finds null and does nothing.
        CountDownLatch latch = this.connectLatch.getAndSet(null);
        if (latch == null) return;
        latch.countDown();
    }

    public final boolean send(JSONObject json)
    {
        // The socket is read once, so a disconnect on another thread cannot null it between the
        // check and the send.
        VoiceSocket webSocket = this.socket;
        if (webSocket == null) {
            return false;
        }
        String text = json.toString();
        // opcode 1: text frame
        return webSocket.send(1, PayloadEncoder.fromString(text));
    }

    // Rethrows checked exceptions (JSON, interrupts) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
