/*
 * Handles the WebSocket events of one connection of a VoiceSessionClient, and every callback first
 * checks isStaleSession. onOpen marks the client connected and sends the start message. Text
 * frames go to VoiceSessionClient.handleMessage, and binary frames are TTS PCM for the active
 * turn. onClosed and onFailure share failureHandled, so client teardown, the turn failure notice
 * and the reconnect decision run at most once per listener.
 */
package app.pelsaren;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket callbacks stay inside one connection generation so an old half-closed socket cannot
 * mutate the active session.
 */
public final class VoiceSocketListener extends SocketListenerBase {
    private static final int AUTH_CLOSE_CODE = 4401;
    private static final String AUTH_REQUIRED_MESSAGE = "\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";

    public Long sessionId;
    public final int generation;
    public final VoiceSessionClient service;
    public final AtomicBoolean failureHandled = new AtomicBoolean(false);

    public VoiceSocketListener(int generation, VoiceSessionClient service, long sessionId) {
        this.generation = generation;
        this.service = service;
    }

    /**
     * The listener is stale when the client has moved to another generation. Once onOpen has
     * recorded a session id, it is also stale when ConversationState's active session differs;
     * before onOpen only the generation counts.
     */
    public final boolean isStaleSession() {
        if (generation != service.generation) return true;
        Number sessionIdValue = sessionId;
        if (sessionIdValue != null) {
            long sessionIdLong = sessionIdValue.longValue();
            if (sessionIdLong != ConversationState.activeSessionId) return true;
        }
        return false;
    }

    @Override
    public void onOpen(WebSocketConnection webSocket, HttpResponse response) throws JSONException {
        if (isStaleSession()) return;
        service.connecting = false;
        service.socketOpen = true;
        // A successful open resets the retry count and cancels any queued reconnect.
        service.reconnectAttempts = 0;
        service.mainHandler.removeCallbacks(service.reconnectTask);

        JSONObject activityContextForSession;
        // Session id and match id are read under the ConversationState lock, so both come from the
        // same state.
        synchronized (ConversationState.INSTANCE) {
            sessionId = ConversationState.activeSessionId;
            String currentMode = ConversationState.activeMatchId;
            // A running mini game adds activity_context {"type":"mini_game","match_id":...};
            // without a match id, none is sent.
            activityContextForSession = currentMode != null
                ? new JSONObject()
                    .put("type", "mini_game")
                    .put("match_id", currentMode)
                : null;
        }
        // The tag pairs this generation with the match id, or with null when no game runs.
        service.currentSessionTag = new ValuePair(
                Integer.valueOf(generation),
                activityContextForSession != null ? activityContextForSession.optString("match_id") : null);
        // session_id comes from the client, not from ConversationState, and the TTS sample rate is
        // looked up by assistant name.
        JSONObject start = new JSONObject()
                .put("type", "start")
                .put("session_id", service.sessionId)
                .put("user_id", service.userId)
                .put("character_id", service.assistantName)
                .put("tts_sample_rate", CheckoutPendingCheck.sampleRateFor(service.assistantName));
        JSONArray capabilities = new JSONArray()
                .put("boundary_cooldown_event_v1");
        capabilities.put("generic_vision_app_consent_v1");
        capabilities.put("mini_game_v1");
        // chatter_v1 is only advertised when chatter is enabled for this session.
        if (service.chatterEnabled) {
            capabilities.put("chatter_v1");
        }
        start.put("capabilities", capabilities);
        // call_id is sent under the same condition as chatter_v1.
        if (service.chatterEnabled) {
            start.put("call_id", service.callId);
        }
        InstallTracker.populateInstallInfo(service.appContext, start);
        if (activityContextForSession != null) start.put("activity_context", activityContextForSession);
        webSocket.send(start.toString());
        // Removing first keeps a single pending deferredTask, due 30 s after this open.
        service.mainHandler.removeCallbacks(service.deferredTask);
        service.mainHandler.postDelayed(service.deferredTask, 30000L);
    }

    @Override
    public void onMessage(WebSocketConnection webSocket, String text) {
        if (isStaleSession()) return;
        VoiceSessionClient.handleMessage(service, text);
    }

    @Override
    public void onMessage(WebSocketConnection webSocket, BinaryFrame bytes) {
        if (isStaleSession()) return;
        String utteranceId = service.activeUtteranceId;
        TurnListener turnListener = service.turnListener;
        String turnId = service.activeTurnId;
        // Audio needs a non-blank utterance id, a turn listener and a turn id; if any is missing,
        // the frame is dropped with a warning.
        if (utteranceId == null || StringChecks.isBlank(utteranceId) || turnListener == null || turnId == null) {
            PelsaRenCore.logWarning(service.logTag, "[VT4x] binary pcm dropped: no active tts context");
            return;
        }
        turnListener.onTtsAudio(turnId, utteranceId, bytes.bytes());
    }

    @Override
    public void onClosing(WebSocketConnection webSocket, int code, String reason) {
        // Answers the peer's close with the same code and reason.
        webSocket.close(code, reason);
        // For the auth close code, the client is stopped and its queued reconnect cancelled, so no
        // reconnect follows. onClosed then runs at once with AUTH_REQUIRED_MESSAGE as the reason,
        // and its compare-and-set makes any later onClosed for this listener return early. Other
        // codes are left to onClosed.
        if (code == AUTH_CLOSE_CODE && !isStaleSession()) {
            service.started.set(false);
            service.mainHandler.removeCallbacks(service.reconnectTask);
            onClosed(webSocket, code, AUTH_REQUIRED_MESSAGE);
        }
    }

    @Override
    public void onClosed(WebSocketConnection webSocket, int code, String reason) {
        if (isStaleSession()) return;
        // Only the first of onClosed and onFailure for this listener clears the client state.
        if (!failureHandled.compareAndSet(false, true)) return;
        service.connecting = false;
        service.socketOpen = false;
        service.protocolReady = false;
        service.chatterReady = false;
        service.releaseConnectLatch();
        service.resetUploadState("socket closed");
        DefaultClickListener sessionListener = service.listener;
        if (sessionListener != null) sessionListener.refresh();
        service.mainHandler.removeCallbacks(service.deferredTask);
        TurnListener turnListener = service.turnListener;
        String turnId = service.activeTurnId;
        // The active turn fails with the close code and reason, for example "WebSocket closed
        // code=1001 reason=...".
        if (turnListener != null && turnId != null) {
            AppUtils.notifyTurnFailure(turnListener, turnId, "WebSocket closed code=" + code + " reason=" + reason);
        }
        service.clearTurn();
        String logTag = service.logTag;
        // Reconnects only while the client is still started and the code is neither 1000, the
        // normal closure, nor the auth code. For example, code 1001 with started set schedules a
        // reconnect.
        boolean shouldReconnect = service.started.get()
                && code != 1000
                && code != AUTH_CLOSE_CODE;
        if (shouldReconnect) {
            VoiceSessionClient.scheduleReconnect(service);
        }
    }

    @Override
    public void onFailure(WebSocketSession webSocket, Throwable throwable, HttpResponse response) {
        if (isStaleSession()) {
            String logTag = service.logTag;
            return;
        }
        if (!failureHandled.compareAndSet(false, true)) return;
        // HTTP 401 or an UnauthorizedException counts as an auth failure, which stops the client
        // and cancels its queued reconnect.
        boolean authFailure = response != null && response.code == 401 || throwable instanceof UnauthorizedException;
        if (authFailure) {
            service.started.set(false);
            service.mainHandler.removeCallbacks(service.reconnectTask);
        }
        service.connecting = false;
        service.socketOpen = false;
        service.protocolReady = false;
        service.chatterReady = false;
        service.releaseConnectLatch();
        service.resetUploadState("socket failure");
        DefaultClickListener sessionListener = service.listener;
        if (sessionListener != null) sessionListener.refresh();
        service.mainHandler.removeCallbacks(service.deferredTask);
        TurnListener turnListener = service.turnListener;
        if (turnListener != null) {
            String turnId = service.activeTurnId;
            // Unlike onClosed, the turn listener is told even without a turn id, using an empty
            // id.
            if (turnId == null) turnId = "";
            String turnFailureMessage;
            // The message is AUTH_REQUIRED_MESSAGE for auth failures; otherwise it is the
            // throwable's message, or "WebSocket failure" when that is null.
            if (authFailure) {
                turnFailureMessage = AUTH_REQUIRED_MESSAGE;
            } else {
                turnFailureMessage = throwable.getMessage();
                if (turnFailureMessage == null) turnFailureMessage = "WebSocket failure";
            }
            AppUtils.notifyTurnFailure(turnListener, turnId, turnFailureMessage);
        }
        service.clearTurn();
        String logTag = service.logTag;
        Integer statusCode = response != null ? Integer.valueOf(response.code) : null;
        String throwableMessage = throwable.getMessage();
        PelsaRenCore.logWarning(logTag,
            "[VSxf] voice-session failure http=" + statusCode + " msg=" + throwableMessage);
        // Reached by every handled failure; for auth failures, started was already cleared above.
        VoiceSessionClient.scheduleReconnect(service);
    }
}
