/*
 * A coroutine body that passes one text to the speech controller's streaming TTS client. The call
 * carries the given options, a VoicePlaybackCallback bound to the controller and utterance, and a
 * new random UUID string. invoke builds a new instance through create and runs invokeSuspend,
 * which calls speak directly with no suspension point.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.UUID;

public final class SendTextCoroutine extends SuspendLambda implements mr0 {
    public final VoiceUtterance utterance;
    public final SpeechController controller;
    public final TtsOptions options;
    public final String text;

    /**
     * Argument order is controller, text, options, utterance, which differs from the field order.
     */
    public SendTextCoroutine(SpeechController speechController, String str, TtsOptions ttsOptions, VoiceUtterance voiceUtterance, Continuation continuation) {
        super(2, continuation);
        this.controller = speechController;
        this.text = str;
        this.options = ttsOptions;
        this.utterance = voiceUtterance;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendTextCoroutine(this.controller, this.text, this.options, this.utterance, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendTextCoroutine coroutine = (SendTextCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        tq2 unit = tq2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(result);
        SpeechController speechController = this.controller;
        String text = this.text;
        TtsOptions options = this.options;
        VoiceUtterance utterance = this.utterance;
        ((StreamingTtsClient) speechController.getSessionHolder()).speak(text, options, new VoicePlaybackCallback(speechController, utterance), UUID.randomUUID().toString(), null);
        return tq2.a;
    }
}
