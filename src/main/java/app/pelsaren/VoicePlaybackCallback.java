/*
 * Event callback tied to one SpeechController and one utterance that turns playback reports into
 * overlay updates. reportInfo compares the pending speech's text with the reported text and may
 * show this utterance. reportWarning logs and forwards a stream error. reportDebug clears the
 * utterance from the overlay. The last two take pendingSpeech and null it first, so after one of
 * them runs the other finds nothing until new speech is pending.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class VoicePlaybackCallback implements EventReporter {
    /**
     * This is the utterance this callback was made for, and reportInfo shows the result of
     * withCloudSource applied to it.
     */
    public final VoiceUtterance playbackState;
    public final SpeechController manager;

    public VoicePlaybackCallback(SpeechController speechController, VoiceUtterance voiceUtterance) {
        this.manager = speechController;
        this.playbackState = voiceUtterance;
    }

    @Override
    public final void reportTrace(String str) {
        d10.o(str, "utteranceId");
    }

    @Override
    public final void reportInfo(String str, String str2) {
        d10.o(str, "utteranceId");
        d10.o(str2, "text");
        SpeechController speechController = this.manager;
        VoiceUtterance voiceUtterance = speechController.pendingSpeech;
        if (d10.e(voiceUtterance != null ? voiceUtterance.text : null, str2)) {
            Marker2 overlayCallback = speechController.overlayCallback;
            // overlayCallback is cast to CompanionOverlayService, so any other Marker2
            // implementation fails with ClassCastException.
            if (overlayCallback != null) {
                UtteranceSource utteranceSource = UtteranceSource.ASSET;
                VoiceUtterance startedUtterance = VoiceUtterance.withCloudSource(this.playbackState);
                ((CompanionOverlayService) overlayCallback).showUtterance(startedUtterance);
            }
        }
    }

    /**
     * reportError does nothing, so errors reach the overlay only through reportWarning.
     */
    @Override
    public final void reportError(String str, String str2) {
    }

    @Override
    public final void reportWarning(String str, String str2) {
        d10.o(str, "utteranceId");
        // The warning is logged under the VoicePlaybackManager tag with the utterance id and
        // message.
        Log2.logWarning("VoicePlaybackManager", "[P3] onError uid=" + str + " msg=" + str2);
        SpeechController speechController = this.manager;
        VoiceUtterance voiceUtterance = speechController.pendingSpeech;
        if (voiceUtterance != null) {
            // Clearing before notifying means a repeated report for the same utterance finds
            // nothing pending.
            speechController.pendingSpeech = null;
            Marker2 overlayCallback = speechController.overlayCallback;
            if (overlayCallback != null) {
                ((CompanionOverlayService) overlayCallback).reportStreamError(voiceUtterance, str2);
            }
        }
    }

    @Override
    public final void reportDebug(String str) {
        d10.o(str, "utteranceId");
        SpeechController speechController = this.manager;
        VoiceUtterance voiceUtterance = speechController.pendingSpeech;
        String str2 = voiceUtterance != null ? voiceUtterance.text : null;
        if (voiceUtterance != null) {
            // The pending speech is taken and cleared here too, and the overlay is told to drop
            // that utterance.
            speechController.pendingSpeech = null;
            Marker2 overlayCallback = speechController.overlayCallback;
            if (overlayCallback != null) {
                ((CompanionOverlayService) overlayCallback).clearUtterance(voiceUtterance);
            }
        }
    }
}
