/*
 * Receives playback callbacks for one spoken message and applies them to its UtteranceSession. It
 * acts only while the session's activeGeneration still equals the generation captured at
 * construction; otherwise it logs a stale drop and ignores the callback. A start records the play
 * time and sets the voice phase. A warning either finishes the message or stops playback, marks
 * the message waiting and restarts it. An end records the elapsed seconds. The start, end and
 * retry paths all flush the session's speech queue.
 */
package app.pelsaren;

public final class UtteranceCallback
        implements EventReporter {
    public final int generation;
    public final long messageId;
    public final boolean autoPlay;
    public final UtteranceSession session;
    public final String sceneId;
    /**
     * The start time used for the duration when the session has no recorded play start.
     */
    public final long fallbackStartMillis;

    public UtteranceCallback(int generation, UtteranceSession session, String sceneId, boolean autoPlay, long messageId, long fallbackStartMillis) {
        this.generation = generation;
        this.session = session;
        this.sceneId = sceneId;
        this.autoPlay = autoPlay;
        this.messageId = messageId;
        this.fallbackStartMillis = fallbackStartMillis;
    }

    @Override
    public void reportInfo(String utteranceId, String text) {
        Checks.checkParam(utteranceId, "utteranceId");
        // A different generation means this callback belongs to a playback that was replaced, such
        // as by a retry.
        if (this.generation != this.session.activeGeneration) {
            UtteranceSession.logEvent(this.session, this.sceneId, this.autoPlay, "drop", "stale", null, 16);
            return;
        }
        this.session.playStartMillis = System.currentTimeMillis();
        this.session.pendingMessageId = messageId;
        // Once playback starts, the message's voice phase becomes "bar" and it is remembered as
        // the pending message.
        MessageStore.updateVoiceFields((MessageStore) this.session.storeSupplier.get(), messageId, "bar", null, null, 12);

        UtteranceSession.logEvent(this.session, this.sceneId, this.autoPlay, "play", null, null, 24);
        this.session.busyListener.invoke(Boolean.valueOf(false));

        this.session.speechQueue.flush();
    }

    @Override
    public void reportError(String utteranceId, String message) {

    }

    @Override
    public void reportWarning(String utteranceId, String text) {
        Checks.checkParam(utteranceId, "utteranceId");

        if (this.generation != this.session.activeGeneration) {
            UtteranceSession.logEvent(this.session, this.sceneId, this.autoPlay, "drop", "stale", null, 16);
            return;
        }
        ChatMessage message = ((MessageStore) session.storeSupplier.get()).findById(messageId);
        String voiceState = (message != null) ? message.voicePhase : null;
        // Messages already marked "failed" or "insufficient" are left as they are, and nothing is
        // logged.
        if (!Checks.areEqual(voiceState, "failed") && !Checks.areEqual(voiceState, "insufficient")) {
            boolean vitality = StringUtils.contains(text, "活力", false);
            boolean noStart = StringUtils.contains(text, "未开始", false);
            // Error text containing "活力" is tagged vitality, text containing "未开始" is tagged
            // no_play, and anything else is tagged playback. Vitality wins if both words appear.
            UtteranceSession.logEvent(this.session, this.sceneId, this.autoPlay, "error", (vitality ? "vitality" : (noStart ? "no_play" : "playback")), null, 16);
            if (vitality) {
                this.session.finish(this.messageId, "insufficient", this.sceneId, this.autoPlay);
                return;
            }
            long messageId = this.messageId;
            String sceneId = this.sceneId;
            boolean autoPlay = this.autoPlay;
            if (this.generation == this.session.activeGeneration) {

                // RETRY is chosen while retryCount is below 2. Ordinal 0 runs the retry branch,
                // and ordinal 1 finishes the message with phase "bar".
                int i = ((this.session.retryCount < 2) ? RetryDecision.RETRY : RetryDecision.FAIL).ordinal();
                if (i != 0) {
                    if (i == 1)
                        this.session.finish(messageId, "bar", sceneId, autoPlay);
                } else {
                    // Bumping the generation first makes this callback, and any other from the old
                    // playback, stale before the restart.
                    this.session.activeGeneration++;
                    this.session.player.stop();
                    this.session.pendingMessageId = null;
                    MessageStore.updateVoiceFields((MessageStore) this.session.storeSupplier.get(), messageId, "waiting", null, null, 12);
                    UtteranceSession.logEvent(this.session, sceneId, autoPlay, "retry", null, null, 24);
                    this.session.busyListener.invoke(Boolean.valueOf(true));

                    this.session.speechQueue.flush();
                    this.session.restart(messageId);
                }
            }
        }
    }


    @Override
    public void reportTrace(String utteranceId) {
        Checks.checkParam(utteranceId, "utteranceId");
    }

    @Override
    public void reportDebug(String utteranceId) {

        if (this.generation != this.session.activeGeneration) {
            UtteranceSession.logEvent(this.session, this.sceneId, this.autoPlay, "drop", "stale", null, 16);
            return;
        }

        this.session.lastError = null;
        this.session.pendingMessageId = null;
        // If no start was recorded (0), fallbackStartMillis is used instead. For example, 3,500 ms
        // elapsed gives 3500 divided by 1000 as the duration, with phase "bar", busy set to false
        // and a no_play end event.
        long startMillis = this.session.playStartMillis;
        long playStart = startMillis;
        // Without a recorded start the callback's own start time is used.
        if (playStart <= 0L)
            startMillis = this.fallbackStartMillis;
        boolean neverPlayed = playStart == 0L;
        long messageId = this.messageId;
        // The phase is set to "bar" only when playback never started; otherwise null is passed.
        String voiceState = neverPlayed ? "bar" : null;
        long elapsed = System.currentTimeMillis() - startMillis;

        MessageStore.updateVoiceFields((MessageStore) this.session.storeSupplier.get(), messageId, voiceState, Checks.divide(elapsed, 1000L), null, 8);
        if (neverPlayed)
            this.session.busyListener.invoke(Boolean.valueOf(false));
        UtteranceSession.logEvent(this.session, this.sceneId, this.autoPlay, "end", (neverPlayed ? "no_play" : null), null, 16);

        this.session.speechQueue.flush();
    }
}
