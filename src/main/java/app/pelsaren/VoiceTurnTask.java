/*
 * Runs one of two voice-turn jobs, chosen by kind, which the constructor used sets; the shared
 * Object fields hold different types per kind, and run casts them back. Kind 0 checks that the
 * turn is still the overlay service's active one for the same speaker, reports attempts, then
 * sends the recorded audio on with the vision hint and language. For a stale turn, kind 0 only
 * calls ensurePlaybackReady. Kind 1 has the playback director evaluate a record built from the
 * situation snapshot and posts the advice, or null, to the presenter's handler.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VoiceTurnTask implements Runnable {
    /**
     * The first constructor sets 0 and the second sets 1; run treats any value other than 0 as
     * kind 1.
     */
    public final int kind;
    public final long turnId;
    public final Object service;
    public final String sessionId;
    public final Object situation;
    public final boolean voiceSession;
    /**
     * For kind 0: audio is a ValueHolder of bytes, hint a VisionDispatch, transcript a String,
     * language a ValueHolder of String, target a BooleanHolder. For kind 1: audio is a Set, hint
     * and language are Maps, transcript a List, target the Presenter.
     */
    public final Object audio;
    public final Object hint;
    public final Object transcript;
    public final Object language;
    public final Object target;

    public VoiceTurnTask(long j, CompanionOverlayService companionOverlayService, String str, String str2, boolean z, ValueHolder valueHolder, VisionDispatch visionDispatch, String str3, ValueHolder valueHolder2, BooleanHolder booleanHolder) {
        this.kind = 0;
        this.turnId = j;
        this.service = companionOverlayService;
        this.sessionId = str;
        // Kind 0 keeps its second string here and passes it to both status reports and to
        // speakAudio.
        this.situation = str2;
        this.voiceSession = z;
        this.audio = valueHolder;
        this.hint = visionDispatch;
        this.transcript = str3;
        this.language = valueHolder2;
        this.target = booleanHolder;
    }

    public VoiceTurnTask(PlaybackDirectorClient playbackDirectorClient, String str, boolean z, SituationSnapshot situationSnapshot, List list, Set set, Map map, Map map2, Presenter presenter, long j) {
        this.kind = 1;
        this.service = playbackDirectorClient;
        this.sessionId = str;
        this.voiceSession = z;
        this.situation = situationSnapshot;
        this.transcript = list;
        this.audio = set;
        this.language = map;
        this.hint = map2;
        this.target = presenter;
        this.turnId = j;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                long j = turnId;
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) service;
                String str = sessionId;
                String str2 = (String) situation;
                boolean z = voiceSession;
                ValueHolder valueHolder = (ValueHolder) audio;
                VisionDispatch visionDispatch = (VisionDispatch) hint;
                String str3 = (String) transcript;
                ValueHolder valueHolder2 = (ValueHolder) language;
                BooleanHolder booleanHolder = (BooleanHolder) target;
                // The turn goes ahead only if turnId still equals the service's activeTurnStartMs
                // and the speaker is unchanged; a newer turn or another speaker makes this one
                // stale.
                if (j == companionOverlayService.activeTurnStartMs && Checks.areEqual(companionOverlayService.currentSpeaker, str)) {
                    CompanionOverlayService.sendStatus(companionOverlayService, "turn_dispatch", "attempt", null, null, str2, 44);
                    // voiceSession picks the voice_session_upload or voice_turn label in both the
                    // analytics event and the asr status.
                    PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, companionOverlayService, AnalyticsSource.PRODUCT, "asr_attempt",
                            new AnalyticsProps(null, null, null, null, null, null, null, null, z ? "voice_session_upload" : "voice_turn", null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, -257, 4194303),
                            null, 16);
                    CompanionOverlayService.sendStatus(companionOverlayService, "asr", "attempt", z ? "voice_session_upload" : "voice_turn", null, str2, 40);
                    // The holder is read when the task runs, not when it was built, so the bytes
                    // are whatever it holds at that moment.
                    byte[] bytes = (byte[]) valueHolder.value;
                    String str4 = visionDispatch != null ? visionDispatch.prompt : null;
                    String str5;
                    // The language comes from the vision hint when it is present, and otherwise
                    // from the service's defaultLanguage. Without a hint, the prompt and context
                    // are null and streaming is false.
                    if (visionDispatch == null || (str5 = visionDispatch.language) == null) {
                        str5 = companionOverlayService.defaultLanguage();
                    }
                    CompanionOverlayService.speakAudio(companionOverlayService, bytes, j, str4, str5, visionDispatch != null ? visionDispatch.streaming : false, visionDispatch != null ? visionDispatch.context : null, str3, (String) valueHolder2.value, booleanHolder.value, str2, null, null, null, null, 30848);
                } else {
                    companionOverlayService.ensurePlaybackReady();
                }
                return;
            }
            default: {
                PlaybackDirectorClient playbackDirectorClient = (PlaybackDirectorClient) service;
                boolean z2 = voiceSession;
                SituationSnapshot situationSnapshot = (SituationSnapshot) situation;
                List list = (List) transcript;
                Set set = (Set) audio;
                Map map = (Map) language;
                Map map2 = (Map) hint;
                Presenter presenter = (Presenter) target;
                long j2 = turnId;
                String str5 = sessionId;
                ContextResult advice;
                // Evaluation needs a director and a non-blank session id; otherwise advice is null
                // and the presenter still gets a task.
                if (playbackDirectorClient != null && !StringUtils.isBlank(str5)) {
                    String str6 = situationSnapshot.stateKey;
                    // voiceMs goes into the record only when voiceSession is false.
                    advice = PlaybackDirectorClient.evaluate(playbackDirectorClient, str5, new ConsumptionRecord(null, z2, situationSnapshot.active, list, set, str6, null, situationSnapshot.startedMs, !z2 ? situationSnapshot.voiceMs : null, situationSnapshot.eventMs, map, map2, situationSnapshot.firstCount, situationSnapshot.secondCount, situationSnapshot.detail, null, 786753));
                } else {
                    advice = null;
                }
                // Posting to the presenter's handler runs the follow-up on that handler's thread,
                // tagged with turnId.
                TaskRunnable2 task = new TaskRunnable2(presenter, j2, advice, 0);
                presenter.handler.post(task);
                return;
            }
        }
    }
}
