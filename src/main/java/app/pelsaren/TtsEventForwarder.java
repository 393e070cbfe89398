/*
 * Forwards text-to-speech stream events and the first audio of an upload for
 * CompanionOverlayService, choosing the job by kind. Kinds 1 and 2 pass audio chunks and text to
 * the TTS sink, but only while the speech gate allows the last playback state. Kind 3 passes
 * errors to the sink, and kind 0 logs a stream failure and stops the pipeline. Any other kind
 * starts a voice upload with its initial PCM and returns whether the audio was accepted. invoke
 * routes kinds 1 to 3 through forward.
 */
package app.pelsaren;

import android.util.Base64;
import android.util.Log;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.List;

public final class TtsEventForwarder extends LambdaBase implements TwoArgFunction {
    public final int kind;
    public final CompanionOverlayService service;

    public TtsEventForwarder(CompanionOverlayService service, int kind) {
        super(2);
        this.kind = kind;
        this.service = service;
    }

    public final void forward(String utteranceId, String payload) {
        switch (this.kind) {
            case 1: {
                d10.o(utteranceId, "utteranceId");
                d10.o(payload, "chunkBase64");
                if (this.service.speechGate.isAllowed(this.service.lastPlaybackState)) {
                    TtsStreamSink sink = this.service.ttsSink;
                    // Chunks go only to a sink that is open and not closed; otherwise they are
                    // dropped before decoding.
                    if (sink != null && sink.isOpen() && !sink.closed) {
                        byte[] chunk = Base64.decode(payload, 0);
                        d10.l(chunk);
                        sink.writeChunk(utteranceId, chunk);
                    }
                }
                return;
            }
            case 2: {
                d10.o(utteranceId, "utteranceId");
                d10.o(payload, "text");
                if (this.service.speechGate.isAllowed(this.service.lastPlaybackState)) {
                    TtsStreamSink sink = this.service.ttsSink;
                    if (sink != null) {
                        sink.onText(utteranceId, payload);
                    }
                }
                return;
            }
            default: {
                d10.o(utteranceId, "utteranceId");
                d10.o(payload, "message");
                // Errors bypass the speech gate, so they reach the sink whatever the playback
                // state.
                TtsStreamSink sink = this.service.ttsSink;
                if (sink != null) {
                    sink.onError(utteranceId, payload);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object id, final Object data) {
        switch (this.kind) {
            case 0: {
                final String reason = (String) id;
                final List texts = (List) data;
                d10.o(reason, "reason");
                d10.o(texts, "texts");
                Log.e("CompanionOverlay", "[TTS-stream] failed: " + reason + " count=" + texts.size());
                // The pipeline is marked inactive before the failure is reported with its reason.
                service.setPipelineActive(false);
                service.onPipelineFailed(reason, true);
                return tq2.a;
            }
            case 1: {
                forward((String) id, (String) data);
                return tq2.a;
            }
            case 2: {
                forward((String) id, (String) data);
                return tq2.a;
            }
            case 3: {
                forward((String) id, (String) data);
                return tq2.a;
            }
            default: {
                final String uploadId = (String) id;
                final byte[] pcm = (byte[]) data;
                d10.o(uploadId, "uploadId");
                d10.o(pcm, "initialPcm");
                final AudioFocusController audioFocusController = service.audioFocus;
                Object state;
                // The focus state is read under the controller's lock.
                synchronized (audioFocusController) {
                    state = audioFocusController.state;
                }
                boolean result = false;
                // When a focus state is present, the PCM is wrapped as 16 kHz WAV and sent at
                // once, and the result stays false.
                if (state != null) {
                    service.sendAudioChunk(uploadId, AnalyticsTracker.pcmToWav(16000, pcm), true);
                } else if (service.getPendingStateReason() == null) {
                    // The capture controller is read now and compared again below, so a controller
                    // that is swapped during upload setup counts as not ready.
                    EngineHolder captureController = service.captureController;
                    service.currentPhase = uploadId;
                    VoiceSessionClient session = service.voiceSession;
                    boolean uploadReady;
                    if (session != null && session.started.get()) {
                        // On a failed beginUpload, the session is forced to reconnect and
                        // beginUpload is tried once more. A missing or unstarted session leaves
                        // uploadReady false.
                        if (!session.beginUpload(uploadId)) {
                            PelsaRenCore.logWarning(session.logTag, "[VS-UPx] asr_upload_ready failed uploadId=" + uploadId + "; force reconnect and retry");
                            uploadReady = session.forceReconnect("asr_upload_ready_failed") && session.beginUpload(uploadId);
                        } else {
                            uploadReady = true;
                        }
                    } else {
                        uploadReady = false;
                    }
                    boolean captureReady = service.captureController == captureController && captureController != null && captureController.isReady();
                    VoiceSessionClient currentSession;
                    // voiceSession is read again here, and the PCM is sent only when the upload
                    // and the capture are both ready.
                    boolean accepted = uploadReady && captureReady && (currentSession = service.voiceSession) != null && currentSession.sendAudio(pcm);
                    // The upload is cancelled only when capture is not ready. A failed upload
                    // start or a failed send with capture ready is not cancelled here.
                    if (!captureReady) {
                        VoiceSessionClient cancelSession = service.voiceSession;
                        if (cancelSession != null) {
                            cancelSession.cancelUpload(uploadId);
                        }
                    }
                    if (accepted) {
                        // An accepted upload is recorded in the memory store under its id.
                        service.memoryStore.entries.put(uploadId, UploadMarker.INSTANCE);
                        // Any earlier job for the same upload id is removed and cancelled before
                        // the new job is stored, so at most one job is kept per id.
                        final CoroutineJob coroutineJob = (CoroutineJob) service.pendingUploadJobs.remove(uploadId);
                        if (coroutineJob != null) {
                            coroutineJob.cancelInternal(null);
                        }
                        // The new job is built from CompanionOverlayService3 for this upload and
                        // stored under its id.
                        service.pendingUploadJobs.put(uploadId, d10.S(service.coroutineScope, null, 0, new CompanionOverlayService3(service, uploadId, null), 3));
                    }
                    result = accepted;
                }
                return result;
            }
        }
    }
}
