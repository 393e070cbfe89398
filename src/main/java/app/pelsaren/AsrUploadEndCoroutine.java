/*
 * Coroutine body that ends an in-progress speech upload on the service's voice session and reports
 * whether the final result arrived in time. It sends an "asr_upload_end" message carrying the
 * upload, session and user ids. It then blocks the running thread on a one-shot latch published
 * through the session's uploadDoneLatch field. True is returned only if the latch is released
 * within 3000 ms and asrFinalReady is set at that point.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class AsrUploadEndCoroutine extends SuspendLambda implements Function2 {
    public final CompanionOverlayService $service;
    public final String $uploadId;

    public AsrUploadEndCoroutine(CompanionOverlayService companionOverlayService, String uploadId, Continuation continuation) {
        super(2, continuation);
        this.$service = companionOverlayService;
        this.$uploadId = uploadId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AsrUploadEndCoroutine(this.$service, this.$uploadId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance bound to the given completion and runs its body at once; the
        // body returns a Boolean or throws and never yields the suspended marker.
        return ((AsrUploadEndCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            VoiceSessionClient voiceSessionClient = this.$service.voiceSession;
            boolean z = false;
            // With no session, or when uploadId is not the session's active upload, nothing is
            // sent and false is returned.
            if (voiceSessionClient != null) {
                String uploadId = this.$uploadId;
                Checks.checkNotNullParameter(uploadId, "uploadId");
                if (Checks.areEqual(voiceSessionClient.activeUploadId, uploadId)) {
                    // The ready flag is cleared and the new latch published before the send, so
                    // both are in place by the time the message leaves.
                    voiceSessionClient.asrFinalReady.set(false);
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    voiceSessionClient.uploadDoneLatch.set(countDownLatch);
                    JSONObject put = new JSONObject().put("type", "asr_upload_end").put("upload_id", uploadId).put("session_id", voiceSessionClient.sessionId).put("user_id", voiceSessionClient.userId);
                    Checks.checkNotNullExpressionValue(put, "put(...)");
                    if (!voiceSessionClient.send(put)) {
                        // A failed send withdraws the latch and returns false; activeUploadId is
                        // left unchanged on this path.
                        voiceSessionClient.uploadDoneLatch.set(null);
                    } else {
                        // coerceIn(3000, 1, 3000) leaves 3000, so the wait lasts at most 3
                        // seconds. A timeout gives false even if asrFinalReady is true, and a
                        // released latch still gives false if asrFinalReady is not set.
                        boolean done = countDownLatch.await(Checks.coerceIn(3000L, 1L, 3000L), TimeUnit.MILLISECONDS) && voiceSessionClient.asrFinalReady.get();
                        // After a finished wait, whether it succeeded or not, the latch and the
                        // active upload id are both cleared.
                        voiceSessionClient.uploadDoneLatch.set(null);
                        voiceSessionClient.activeUploadId = null;
                        z = done;
                    }
                }
            }
            return Boolean.valueOf(z);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (interrupted waits, JSON errors) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
