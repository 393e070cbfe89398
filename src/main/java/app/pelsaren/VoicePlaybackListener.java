/*
 * Adapts stream playback callbacks to a SpeechController, passing utterances along through its
 * pendingCache and pendingSpeech. reportError caches an utterance under a callback id. reportInfo
 * makes the cached or a new utterance the pending speech and shows it on the overlay.
 * reportWarning and reportDebug remove the cached entry, clear the pending speech when the texts
 * match, and tell the overlay about an error or a clear. reportTrace does nothing.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class VoicePlaybackListener implements EventReporter {
    public final SpeechController manager;

    public VoicePlaybackListener(SpeechController speechController) {
        this.manager = speechController;
    }

    @Override
    public final void reportError(String cbId, String str) {
        // Stores the text under the id so a later report with that id can find it; a second call
        // with the same id replaces the entry.
        this.manager.pendingCache.put(cbId, new VoiceUtterance(str, null, 6));
    }

    @Override
    public final void reportWarning(String utteranceId, String error) {
        SpeechController speechController = this.manager;
        // Falls back to the pending speech when nothing is cached under the id, for example an id
        // never given to reportError.
        VoiceUtterance voiceUtteranceRemove = (VoiceUtterance) speechController.pendingCache.remove(utteranceId);
        if (voiceUtteranceRemove == null) {
            voiceUtteranceRemove = speechController.pendingSpeech;
        }
        VoiceUtterance voiceUtterance = speechController.pendingSpeech;
        // Compares texts rather than references, so pending speech is cleared even when the cached
        // and pending utterances are different objects with the same text.
        if (StdFunctions.areEqual(voiceUtterance != null ? voiceUtterance.text : null, voiceUtteranceRemove != null ? voiceUtteranceRemove.text : null)) {
            speechController.pendingSpeech = null;
        }
        Log2.logWarning("VoicePlaybackManager", "[P3s] stream onError uid=" + utteranceId + " msg=" + error);
        if (voiceUtteranceRemove != null) {
            Marker2 marker2 = speechController.overlayCallback;
            // The overlay is told about the error only when an utterance was found and a callback
            // is set.
            if (marker2 != null) {
                ((CompanionOverlayService) marker2).reportStreamError(voiceUtteranceRemove, error);
            }
        }
    }

    @Override
    public final void reportInfo(String utteranceId, String text) {
        SpeechController speechController = this.manager;
        VoiceUtterance voiceUtterance = (VoiceUtterance) speechController.pendingCache.get(utteranceId);
        if (voiceUtterance == null) {
            // An unknown id still shows its text, wrapped in a new utterance.
            voiceUtterance = new VoiceUtterance(text, null, 6);
        }
        speechController.pendingSpeech = voiceUtterance;
        Marker2 marker2 = speechController.overlayCallback;
        if (marker2 != null) {
            UtteranceSource source = UtteranceSource.ASSET;
            // The overlay receives the result of withCloudSource, while pendingSpeech keeps the
            // utterance as it was.
            VoiceUtterance voiceUtterance2 = VoiceUtterance.withCloudSource(voiceUtterance);
            ((CompanionOverlayService) marker2).showUtterance(voiceUtterance2);
        }
    }

    @Override
    public final void reportDebug(String utteranceId) {
        SpeechController speechController = this.manager;
        VoiceUtterance voiceUtteranceRemove = (VoiceUtterance) speechController.pendingCache.remove(utteranceId);
        if (voiceUtteranceRemove == null) {
            voiceUtteranceRemove = speechController.pendingSpeech;
        }
        VoiceUtterance voiceUtterance = speechController.pendingSpeech;
        if (StdFunctions.areEqual(voiceUtterance != null ? voiceUtterance.text : null, voiceUtteranceRemove != null ? voiceUtteranceRemove.text : null)) {
            speechController.pendingSpeech = null;
        }
        if (voiceUtteranceRemove != null) {
            String str = voiceUtteranceRemove.text;
        }
        Marker2 marker2 = speechController.overlayCallback;
        // clearUtterance is called even when no utterance was found, in which case it receives
        // null.
        if (marker2 != null) {
            ((CompanionOverlayService) marker2).clearUtterance(voiceUtteranceRemove);
        }
    }

    @Override
    public final void reportTrace(String utteranceId) {
    }
}
