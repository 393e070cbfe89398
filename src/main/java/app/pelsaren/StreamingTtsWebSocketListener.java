/*
 * Handles WebSocket events for one streaming text-to-speech turn of StreamingTtsClient. On open it
 * sends a start message. Incoming text messages drive the protocol: ready flushes queued
 * synthesize requests, play_start opens a per-utterance audio buffer and a playback session,
 * utterance_end and final launch follow-up jobs, and error either reports one utterance or fails
 * the whole turn. Binary frames carry audio that goes both to the playing utterance's buffer and
 * to the player. The listener changes the owner's shared fields directly.
 */
package app.pelsaren;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamingTtsWebSocketListener extends RuntimeSupport {
   public final TtsOptions characterConfig;
   public final StreamingTtsClient owner;
   public final EventReporter ttsHandler;

   public StreamingTtsWebSocketListener(StreamingTtsClient owner, TtsOptions characterConfig, EventReporter ttsHandler) {
      this.owner = owner;
      this.characterConfig = characterConfig;
      this.ttsHandler = ttsHandler;
   }

   @Override
   public final void onBinaryMessage(SocketConnectionImpl webSocket, ByteChunk bytes) throws IOException {
      // Called with a null callback on every frame, so the session is ensured before the write
      // below.
      this.owner.ensureSession(this.characterConfig, null);
      byte[] data = bytes.toByteArray();
      // playingUtteranceId is set by the last play_start; chunks arriving before any
      // play_start are played but not buffered.
      String utteranceId = this.owner.playingUtteranceId;
      if (utteranceId != null) {
         // If no buffer exists for this id, the chunk is played but not stored.
         OutputStream stream = (ByteArrayOutputStream)this.owner.pendingSegments.get(utteranceId);
         if (stream != null) {
            stream.write(data);
         }
      }

      // With no session, the chunk reaches only the buffer, if any.
      PcmStreamPlayer player = this.owner.ttsSession;
      if (player != null) {
         player.write(data);
      }

   }

   @Override
   public final void onClosed(SocketConnectionImpl webSocket, int code, String reason) {
      webSocket.close(code, reason);
      // Close code 4401 is handled like an HTTP 401: the turn fails with the re-login message.
      if (code == 4401) {
         StreamingTtsClient.failTurn(this.owner, "登录已失效，请重新登录");
      }

   }

   @Override
   public final void onClosing(SocketConnectionImpl webSocket, int code, String reason) {
      RuntimeSupport.checkNotNullParameter(webSocket, "webSocket");
      webSocket.close(code, reason);
      // Clears both turn flags before the close job is queued on mainScope.
      this.owner.turnActive = false;
      this.owner.cancelRequested = false;
      StreamingTtsClient client = this.owner;
      kotlinx.coroutines.BuildersKt.launch(client.mainScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SessionCloseJob(client).run(continuation));
   }

   @Override
   public final void onFailure(SocketConnectionImpl webSocket, Throwable error, HttpResponse response) {
      RuntimeSupport.checkNotNullParameter(webSocket, "webSocket");
      Log.w("StreamingBackendTts", "stream ws failure: " + error.getMessage() + " code="
              + String.valueOf(response != null ? Integer.valueOf(response.code) : null));
      String message;
      // && binds tighter than ||, so either an HTTP 401 response or an UnauthorizedException gives
      // the re-login message. Otherwise the error's own message is used, or a generic
      // connection-failure text when that message is null.
      if (response != null && response.code == 401 || error instanceof UnauthorizedException) {
         message = "登录已失效，请重新登录";
      } else {
         message = error.getMessage();
         if (message == null) {
            message = "语音连接失败";
         }
      }

      StreamingTtsClient.failTurn(this.owner, message);
   }

   @Override
   public final void onOpen(SocketConnectionImpl webSocket, HttpResponse response) throws JSONException {
      RuntimeSupport.checkNotNullParameter(webSocket, "webSocket");
      StreamingTtsClient client = this.owner;
      // Stored on the client before the start message is sent.
      client.webSocket = (WebSocketChannel) webSocket;
      String sessionId = client.currentUtteranceId;
      // With no current utterance id, no start message is sent, and this method does not close the
      // socket.
      if (sessionId == null) {
         return;
      }

      // Builds e.g. {"type":"start","session_id":"u1","options":{...}}; character_id is added only
      // when the config has one.
      JSONObject root = (new JSONObject()).put("type", "start").put("session_id", sessionId).put("options", StreamingTtsClient.buildParams(this.owner, this.characterConfig));
      String characterId = this.characterConfig.characterId;
      if (characterId != null) {
         root.put("character_id", characterId);
      }

      String payload = root.toString();
      RuntimeSupport.checkNotNullExpressionValue(payload, "toString(...)");
      webSocket.send(payload);
   }

   @Override
   public final void onTextMessage(SocketConnectionImpl webSocket, String text) throws JSONException {
      Object parsed;
      try {
         // If parsing throws, the failure is captured and the message is ignored instead of
         // thrown.
         parsed = new JSONObject(text);
      } catch (Throwable e) {
         parsed = ResultSupport.createFailure(e);
      }

      JSONObject message = (JSONObject)(parsed instanceof ResultFailure ? null : parsed);
      if (message == null) {
         return;
      }

      String type = message.optString("type");
      if (type != null) {
         // Matches on the string hash, and each case then confirms with equals, so a type that
         // only collides falls through to break.
         switch (type.hashCode()) {
            case 96784904:
               {
                  if (!type.equals("error")) {
                     break;
                  }
                  String utteranceId = message.optString("utterance_id", "");
                  String errorMessage = message.optString("message", "流式语音失败");
                  Log.w("StreamingBackendTts", "stream error uid=" + utteranceId + " msg=" + errorMessage);
                  RuntimeSupport.checkNotNull(utteranceId);
                  // A non-blank utterance id reports the error for that utterance only, in the
                  // background. A blank id, including a missing field, which defaults to "", fails
                  // the whole turn.
                  if (!StringUtils.isBlank(utteranceId)) {
                     kotlinx.coroutines.BuildersKt.launch(this.owner.backgroundScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UtteranceErrorJob(this.ttsHandler, utteranceId, errorMessage).run(continuation));
                     break;
                  }
                  StreamingTtsClient client = this.owner;
                  RuntimeSupport.checkNotNull(errorMessage);
                  StreamingTtsClient.failTurn(client, errorMessage);
                  break;
               }
            case 97436022:
               {
                  if (!type.equals("final")) {
                     break;
                  }
                  // Ends the turn the same way onClosing does, then hands the client and this
                  // socket to SessionCloser2 on mainScope.
                  this.owner.turnActive = false;
                  this.owner.cancelRequested = false;
                  StreamingTtsClient client = this.owner;
                  kotlinx.coroutines.BuildersKt.launch(client.mainScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SessionCloser2(client, (x63) webSocket).run(continuation));
                  break;
               }
            case 108386723:
               {
                  if (!type.equals("ready")) {
                     break;
                  }
                  // ready cancels the pending session job, sets cancelRequested, and then drains
                  // pendingSynthesize in poll order until it is empty.
                  kotlinx.coroutines.Job job = this.owner.sessionJob;
                  if (job != null) {
                     job.cancel(null);
                  }

                  this.owner.cancelRequested = true;
                  StreamingTtsClient client = this.owner;

                  while(true) {
                     GameRequest request = (GameRequest)client.pendingSynthesize.poll();
                     if (request == null) {
                        break;
                     }

                     // The sentinel id __complete__ is sent as {"type":"complete"} rather than as
                     // a synthesize request.
                     if (RuntimeSupport.areEqual(request.utteranceId, "__complete__")) {
                        JSONObject complete = (new JSONObject()).put("type", "complete");
                        RuntimeSupport.checkNotNullExpressionValue(complete, "put(...)");
                        client.sendJson(complete);
                        continue;
                     }

                     client.sendSynthesize(request);
                  }
                  break;
               }
            case 593506573:
               {
                  if (!type.equals("utterance_end")) {
                     break;
                  }
                  String utteranceId = message.optString("utterance_id");
                  StreamingTtsClient client = this.owner;
                  // The flush job gets the client, the ended utterance id (or "" when it is
                  // missing) and the handler.
                  kotlinx.coroutines.BuildersKt.launch(client.mainScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new HitStatsFlushJob(client, utteranceId, this.ttsHandler).run(continuation));
                  break;
               }
            case 1925938071:
               {
                  if (!type.equals("play_start")) {
                     break;
                  }
                  // optString without a default returns "" for a missing field, so the
                  // checkNotNull below does not throw.
                  String utteranceId = message.optString("utterance_id");
                  String utteranceText = "";
                  String pending = (String)this.owner.pendingUtterances.get(utteranceId);
                  if (pending != null) {
                     utteranceText = pending;
                  }

                  this.owner.playingUtteranceId = utteranceId;
                  Map segments = this.owner.pendingSegments;
                  RuntimeSupport.checkNotNull(utteranceId);
                  // Replaces any earlier buffer for the same id, so a repeated play_start restarts
                  // capture for that utterance.
                  segments.put(utteranceId, new ByteArrayOutputStream());
                  StreamingTtsClient client = this.owner;
                  // Read before ensureSession, which is given a PlaybackStartCallback with the
                  // same id and text. SaveUidCoroutine is launched here only if the client was
                  // already initialized.
                  boolean wasInitialized = client.initialized;
                  client.ensureSession(this.characterConfig, new PlaybackStartCallback(client, this.ttsHandler, utteranceId, utteranceText, 0));
                  if (wasInitialized) {
                     final String startedText = utteranceText;
                     kotlinx.coroutines.BuildersKt.launch(this.owner.backgroundScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SaveUidCoroutine(this.ttsHandler, utteranceId, startedText, null).invokeSuspend(Unit.INSTANCE));
                  }
                  break;
               }
            default:
               break;
         }
      }
   }
}
