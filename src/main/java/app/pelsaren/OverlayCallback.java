/*
 * Multi-purpose callback that a companion overlay service hands to its collaborators. The variant
 * fixed at construction picks what an incoming value means. The value may be text, a number, a PCM
 * byte array, a sync result, an account snapshot or an error. Most branches change shared service
 * state, such as the voice session, stream playback, turn bookkeeping, upload jobs and dialog
 * flags. Many finish by posting a runnable to the service's main handler with a numeric code.
 * Checked exceptions thrown inside the text handlers are rethrown unchecked through sneakyThrow.
 */
package app.pelsaren;

import android.content.SharedPreferences;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import org.json.JSONObject;

public final class OverlayCallback extends LambdaBase implements SingleArgCallback {
    public final int variant;
    public final CompanionOverlayService overlay;

    public OverlayCallback(CompanionOverlayService companionOverlayService, int i) {
        super(1);
        this.variant = i;
        this.overlay = companionOverlayService;
    }

    @Override
    public final Object invoke(Object p) {
        Placeholder2 unit = Placeholder2.INSTANCE;
        boolean sent = true;
        int i = 0;
        switch (this.variant) {
            case 1:
                invoke((String) p);
                return unit;
            case 2:
                int sampleCount = ((Number) p).intValue();
                String uploadId = this.overlay.pendingUploadId;
                SharedPreferences preferences = this.overlay.getSharedPreferences("outfit_audio", 0);

                // A scene is loaded only when three conditions hold: an upload id is pending, the
                // avatar id is "xiaonuan" and the "room" preference in "outfit_audio" is true.
                // That preference counts as true when it has never been set.
                OutfitPreview outfitScene =
                        uploadId != null && RuntimeChecks.areEqual(this.overlay.avatarId, "xiaonuan") && preferences.getBoolean("room", true)
                                ? PelsaRenUtils.loadOutfitScene(this.overlay, uploadId)
                                : null;
                if (outfitScene != null) {
                    String file = outfitScene.file;
                    ValuePair subRoom = null;
                    AudioBuffer audioBuffer = null;

                    // Each known scene file name maps to a pair of an int and a float. An unknown
                    // name leaves subRoom null, so the method returns null.
                    switch (file) {
                        case "garden":
                            subRoom = new ValuePair(21, 0.03F);
                            break;
                        case "jk":
                            subRoom = new ValuePair(16, 0.09F);
                            break;
                        case "xian":
                            subRoom = new ValuePair(30, 0.025F);
                            break;
                        case "night":
                            subRoom = new ValuePair(8, 0.065F);
                            break;
                        case "retro":
                            subRoom = new ValuePair(19, 0.11F);
                            break;
                        case "sport":
                            subRoom = new ValuePair(23, 0.09F);
                            break;
                    }
                    if (subRoom != null) {
                        // The pair's second value becomes the second constructor argument and its
                        // first value the third. For "night" this gives AudioBuffer(sampleCount,
                        // 0.065F, 8).
                        audioBuffer = new AudioBuffer(sampleCount, ((Number) subRoom.second).floatValue(), ((Number) subRoom.first).intValue());
                    }
                    if (audioBuffer != null) {
                        return new CallableAdapter(1, audioBuffer);
                    }
                }
                return null;
            case 3:
                applyVolume(((Number) p).floatValue());
                return unit;
            case 5:
                invoke((String) p);
                return unit;
            case 6:
                invoke((String) p);
                return unit;
            case 7:
                PlaybackSyncResult playbackSyncResult = (PlaybackSyncResult) p;
                RuntimeChecks.checkParameter(playbackSyncResult, "result");
                int flag = CompanionOverlayService.DEFAULT_FLAG;
                CompanionOverlayService overlayService = this.overlay;
                // The voice stack is initialised before avatarRenderer is read, so the renderer
                // may exist by the next line.
                overlayService.ensureVoiceInitialized();
                PlaybackController signalCarousel = overlayService.avatarRenderer;
                boolean off = playbackSyncResult.catalogFetchFailed;

                // Packs reload when the catalog fetch did not fail and at least one pack was
                // updated. Otherwise they reload when the local graph version is known both before
                // and after and has changed, for example 3 to 4.
                if (signalCarousel != null && !off && playbackSyncResult.updatedPackCount > 0) {
                    signalCarousel.reloadPacks();

                } else if (signalCarousel != null && !off) {
                    Integer previousVersion = playbackSyncResult.localGraphVersionBefore;
                    if (previousVersion != null) {
                        Integer currentVersion = playbackSyncResult.localGraphVersionAfter;
                        if (currentVersion != null && !RuntimeChecks.areEqual(previousVersion, currentVersion)) {
                            signalCarousel.reloadPacks();
                        }
                    }
                }

                // Retry a few times while the avatar renderer is still missing
                if (overlayService.avatarRenderer == null && !off) {
                    int i2 = 4;
                    // All four delays are scheduled at once and each counts from now, so the
                    // retries fire about 1.5, 4, 10 and 20 seconds later rather than adding up.
                    // The loop counter reuses i, which starts at 0.
                    long[] jArr = {1500L, 4000L, 10000L, 20000L};
                    for (; i < i2; i++) {
                        long j = jArr[i];
                        overlayService.mainHandler.postDelayed(new OverlayTask(overlayService, 19), j);
                    }
                }
                return unit;
            case 8:
                applyVolume(((Number) p).floatValue());
                return unit;
            case 9:
                applyVolume(((Number) p).floatValue());
                return unit;
            case 10:
                AccountSnapshot loginAccountSnapshot = (AccountSnapshot) p;
                CompanionOverlayService overlayService2 = this.overlay;
                overlayService2.mainHandler.post(new OverlayActionRunnable(overlayService2, 14));
                return unit;
            case 11:
                invoke((String) p);
                return unit;
            case 12:
                invoke((String) p);
                return unit;
            case 13:
                invoke((String) p);
                return unit;
            case 14:
                byte[] bArr = (byte[]) p;

                RuntimeChecks.checkParameter(bArr, "pcm");
                VoiceSessionClient voiceSession = this.overlay.voiceSession;
                // Returns a boxed false when there is no voice session or sendAudio reports
                // failure; otherwise returns true.
                if (voiceSession == null || !voiceSession.sendAudio(bArr)) {
                    sent = false;
                }
                return sent;
            case 15:
                invoke((String) p);
                return unit;
            case 16:
                invoke((String) p);
                return unit;
            case 17:
                invoke((String) p);
                return unit;
            default:
                Throwable th = (Throwable) p;
                CompanionOverlayService overlayService3 = this.overlay;
                overlayService3.mainHandler.post(new OverlayActionRunnable(overlayService3, 18));
                return unit;
        }
    }

    public final void invoke(String str) {
        // JSONObject.put declares JSONException. Wrapping the whole switch lets sneakyThrow pass
        // such exceptions on unchanged without a throws clause.
        try {
            switch (this.variant) {
                case 1:
                    RuntimeChecks.checkParameter(str, "text");
                    // Posts the text to the main handler under task code 8 instead of touching the
                    // UI on the calling thread.
                    OverlayTextTask runnable = new OverlayTextTask(this.overlay, str, 8);
                    CompanionOverlayService overlayService = this.overlay;
                    overlayService.mainHandler.post(runnable);
                    return;
                case 5:
                    RuntimeChecks.checkParameter(str, "spokenText");
                    CompanionOverlayService spokenService = this.overlay;
                    spokenService.mainHandler.post(new OverlayTextTask(spokenService, str, 10));
                    return;
                case 6:
                    // Handles an aborted game-moment stream. It logs the reason, interrupts
                    // GAME_MOMENT playback and drops companionState. It then asks the game-moment
                    // controller for a new probe, clears the speech turn, resets the audio router
                    // and finally posts action 9.
                    RuntimeChecks.checkParameter(str, "message");
                    StringBuilder string = new StringBuilder();
                    string.append("natural stream aborted: ");
                    string.append(str);
                    String content = string.toString();
                    RuntimeChecks.checkParameter(content, "message");
                    PelsaRenCore.logWarning("GameMoment", "[GameMoment] ".concat(content));
                    CompanionOverlayService overlayService2 = this.overlay;
                    StreamPlayback playback = overlayService2.streamPlayback;
                    if (playback == null) {
                        // throwUninitialized raises the error itself. The following throw null
                        // only tells the compiler that this path does not continue.
                        RuntimeChecks.throwUninitialized("streamPlayback");
                        throw null;
                    }
                    playback.interrupt(PlaybackKind.GAME_MOMENT, "stream-error");
                    overlayService2.companionState = null;
                    overlayService2.clearDiagnosticFlag("game-moment-stream-error");
                    GameMomentProbe gameMomentProbe = overlayService2.gameMomentController;
                    if (gameMomentProbe == null) {
                        RuntimeChecks.throwUninitialized("gameMomentController");
                        throw null;
                    }
                    gameMomentProbe.requestProbe();
                    overlayService2.clearSpeechTurn("stream-error");
                    overlayService2.audioRouter2.reset("game-moment-stream-error");
                    OverlayActionRunnable runnable2 = new OverlayActionRunnable(overlayService2, 9);
                    CompanionOverlayService overlayService3 = this.overlay;
                    overlayService3.mainHandler.post(runnable2);
                    return;
                case 11:
                    RuntimeChecks.checkParameter(str, "reason");
                    AudioFocusController audioFocus = this.overlay.audioFocus;
                    boolean cond;
                    // Both flags are read under the controller's monitor, so they come from one
                    // consistent moment.
                    synchronized (audioFocus) {
                        cond = audioFocus.started && !audioFocus.stopped;
                    }
                    // Capture is stopped unless it is started and not yet stopped. The capture and
                    // overlay flags below are cleared on every path.
                    if (!cond) {
                        CompanionOverlayService overlayService4 = this.overlay;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("capture-");
                        stringBuilder.append(str);
                        overlayService4.stopCapture();
                    }
                    CompanionOverlayService captureService = this.overlay;
                    captureService.setCaptureActive(false);
                    captureService.setCaptureOverlayVisible(false);
                    CompanionOverlayService overlayService52 = this.overlay;
                    overlayService52.mainHandler.removeCallbacks(overlayService52.hideBubbleTask);
                    // Runs only when the microphone is not muted and nothing is playing. It
                    // cancels all uploads (null id), posts action 15 and ends the turn with the
                    // reason "capture-rejected:" plus the text.
                    if (!this.overlay.micMuted && this.overlay.activePlayback == null) {
                        VoiceSessionClient currentSession = this.overlay.voiceSession;
                        if (currentSession != null)
                            currentSession.cancelUpload(null);
                        CompanionOverlayService overlayService53 = this.overlay;
                        overlayService53.mainHandler.post(new OverlayActionRunnable(overlayService53, 15));
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("capture-rejected:");
                        stringBuilder2.append(str);
                        overlayService53.endActiveTurn(stringBuilder2.toString());
                        // Only reasons that begin with "capture-error:" during call mode also post
                        // the retry action 16.
                        if (StringUtils.startsWith(str, "capture-error:", false)) {
                            CompanionOverlayService overlayService34 = this.overlay;
                            if (overlayService34.callMode) {
                                OverlayActionRunnable retryTask = new OverlayActionRunnable(overlayService34, 16);
                                CompanionOverlayService overlayService35 = this.overlay;
                                overlayService35.mainHandler.post(retryTask);
                            }
                        }
                    }
                    // Runs on every path of this variant, after the capture state has been reset.
                    this.overlay.ensurePlaybackReady();
                    return;
                case 12:
                    RuntimeChecks.checkParameter(str, "attemptId");
                    OverlayTextTask attemptTask = new OverlayTextTask(this.overlay, str, 2);
                    CompanionOverlayService attemptService = this.overlay;
                    attemptService.mainHandler.post(attemptTask);
                    return;
                case 13:
                    RuntimeChecks.checkParameter(str, "attemptId");
                    CompanionOverlayService overlayService6 = this.overlay;
                    // Only the attempt that is currently speaking can be continued; any other id
                    // is ignored.
                    if (RuntimeChecks.areEqual(overlayService6.currentSpeaker, str)) {
                        GuardSlot turnGuard = overlayService6.turnGuard;
                        long expectedTurn = overlayService6.turnSequence;
                        TurnToken token = (TurnToken) turnGuard.current;
                        // The guard is cleared only when its token belongs to the current turn
                        // number. The increment that follows means tokens carrying the old number
                        // no longer match.
                        if (token != null && token.turnId == expectedTurn) {
                            turnGuard.current = null;
                        }
                        overlayService6.turnSequence += 1L;
                        overlayService6.awaitingReply = false;
                        overlayService6.currentSpeaker = null;
                        VoiceSessionClient turnSession = overlayService6.voiceSession;
                        if (turnSession != null) {
                            turnSession.cancelTurn();
                        }
                        StreamPlayback turnPlayback = overlayService6.streamPlayback;
                        if (turnPlayback == null) {
                            RuntimeChecks.throwUninitialized("streamPlayback");
                            throw null;
                        }
                        // After the turn state is reset, voice-turn playback is cut with the
                        // reason "user-continuation". The preview, lock, pending turn and thinking
                        // state are cleared, and the visible state is refreshed.
                        turnPlayback.interrupt(PlaybackKind.VOICE_TURN, "user-continuation");
                        overlayService6.setPreviewText(null);
                        overlayService6.setTurnLocked(false);
                        overlayService6.pendingTurn = null;
                        overlayService6.setThinking(false);
                        overlayService6.refreshState();
                    }
                    return;
                case 15:
                    // Cancels one upload everywhere it is tracked. It cancels the local upload and
                    // drops the pending ack if it names this id. It sends a vision_upload_cancel
                    // message, cancels and removes the job, and removes the memory entry. It
                    // clears currentPhase when that equals the id.
                    RuntimeChecks.checkParameter(str, "uploadId");
                    VoiceSessionClient voiceSession = this.overlay.voiceSession;
                    if (voiceSession != null)
                        voiceSession.cancelUpload(str);
                    VoiceSessionClient session = this.overlay.voiceSession;
                    if (session != null) {
                        Pair pendingAck = session.pendingUploadAck;
                        String pendingId = pendingAck != null ? (String) pendingAck.first : null;
                        if (RuntimeChecks.areEqual(pendingId, str))
                            session.pendingUploadAck = null;
                        JSONObject put = new JSONObject().put("type", "vision_upload_cancel").put("upload_id", str).put("session_id", session.sessionId).put("user_id", session.userId);
                        RuntimeChecks.checkExpression(put, "put(...)");
                        session.send(put);
                    }
                    JobSupport uploadTask = (JobSupport) this.overlay.uploadJobs.remove(str);
                    if (uploadTask != null)
                        uploadTask.cancel(null);

                    this.overlay.memoryStore.entries.remove(str);

                    if (RuntimeChecks.areEqual(this.overlay.currentPhase, str)) {
                        this.overlay.currentPhase = null;
                        return;
                    }
                    return;
                case 16:
                    String uploadId = str;
                    RuntimeChecks.checkParameter(uploadId, "uploadId");
                    VoiceSessionClient previewSession = this.overlay.voiceSession;
                    if (previewSession != null) {
                        // The preview message is sent only for the session's active upload. An
                        // older id sends nothing.
                        boolean shouldCancel = RuntimeChecks.areEqual(previewSession.activeUploadId, uploadId);
                        if (shouldCancel) {
                            JSONObject put1 = new JSONObject().put("type", "asr_upload_preview").put("upload_id", uploadId).put("session_id", previewSession.sessionId).put("user_id", previewSession.userId);
                            RuntimeChecks.checkExpression(put1, "put(...)");
                            previewSession.send(put1);
                        }
                    }
                    return;
                default:
                    // Variant 17, and any other variant not handled above, sets the overlay to the
                    // TALKING state with this text.
                    CompanionOverlayService.applyState(this.overlay, CallState.TALKING, str, 4);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Variant 3 stores the volume clamped into 0 to 1, so 1.4 becomes 1.0. It then applies the
     * value to the active track under the playback lock. Variant 8 posts the change to the main
     * thread. Any other variant treats a value of 0.01 or less, or NaN, as muted.
     */
    public final void applyVolume(float speakerVolume) {
        switch (this.variant) {
            case 3:
                StreamPlayback streamPlayback = this.overlay.streamPlayback;
                if (streamPlayback == null) {
                    RuntimeChecks.throwUninitialized("streamPlayback");
                    throw null;
                }
                streamPlayback.volume = RuntimeChecks.clamp(speakerVolume, 0.0F, 1.0F);
                // The lock keeps the active playback and its track from changing while the new
                // volume is applied.
                synchronized (streamPlayback.lock) {

                    CompanionStreamPlayback companionStreamPlayback = streamPlayback.active;
                    if (companionStreamPlayback != null) {
                        float f = streamPlayback.volume;
                        PcmStreamPlayer pcmStreamPlayer = companionStreamPlayback.track;
                        if (pcmStreamPlayer != null) {
                            pcmStreamPlayer.setVolume(RuntimeChecks.clamp(f, 0.0F, 1.0F));
                        }
                    }
                }
                break;
            case 8:
                CompanionOverlayService overlayService = this.overlay;
                VolumeUpdateTask runnable = new VolumeUpdateTask(overlayService, speakerVolume, 1);
                overlayService.mainHandler.post(runnable);
                break;
            default:
                if (!(speakerVolume > 0.01F)) {
                    CompanionOverlayService.handleSpeakerMuted(this.overlay);
                }
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no
        // declaration. The unchecked cast lets the original throwable propagate as it is.
        throw (T) thrown;
    }
}
