/*
 * One-argument callback run when a SpeechConfirmation arrives for a transcript in
 * CompanionOverlayService. It first stops proactive chatter, then marks that the user replied,
 * then tells the voice session that speech started. When audio is not to be sent, it also
 * dispatches the transcript as a voice turn and posts an OverlayTask2 to the main handler.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayConfirmCallback extends r41 implements ir0 {
    public final CompanionOverlayService $tmp0;
    public final boolean $sendAudio;
    public final byte[] $audioBytes;
    public final String $transcript;

    public OverlayConfirmCallback(CompanionOverlayService companionOverlayService, String transcript, boolean sendAudio, byte[] audioBytes) {
        super(1);
        this.$tmp0 = companionOverlayService;
        this.$sendAudio = sendAudio;
        this.$audioBytes = audioBytes;
        this.$transcript = transcript;
    }

    @Override
    public final Object invoke(Object obj) {
        // Apart from this d10.o call, the SpeechConfirmation argument is not read.
        d10.o((SpeechConfirmation) obj, "it");
        CompanionOverlayService companionOverlayService = this.$tmp0;
        int lockObject = CompanionOverlayService.lockObject;
        companionOverlayService.stopProactiveChatter("confirmed-user-speech");
        CompanionOverlayService.markUserReply(this.$tmp0);
        VoiceSessionClient voiceSessionClient = this.$tmp0.voiceSession;
        // With no voice session the start notice is skipped, but the rest of the steps still run.
        if (voiceSessionClient != null) {
            voiceSessionClient.notifySpeechStart(this.$tmp0.buildSessionKey(), this.$tmp0.authUserId());
        }
        // When sendAudio is true, the method ends after the notice and dispatches no turn here.
        if (!this.$sendAudio) {
            CompanionOverlayService.dispatchVoiceTurn(this.$tmp0, this.$transcript, false, this.$audioBytes);
            CompanionOverlayService companionOverlayService2 = this.$tmp0;
            String str = this.$transcript;
            // Posting to mainHandler runs the task on the main thread, after the dispatch call
            // above has returned.
            companionOverlayService2.mainHandler.post(new OverlayTask2(companionOverlayService2, str, 2));
        }
        return tq2.a;
    }
}
