/*
 * Runs one-shot coroutine work for the overlay service without suspending: it registers the
 * service with ServiceRegistry, then initialises the SpeakerChannelClassifier singleton with it
 * and asks it to load under the "overlay-start" tag. create builds a fresh instance bound to the
 * given continuation, and invoke runs it at once.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

public final class OverlayStartContinuation extends SuspendLambda implements TwoArgFunction {
    public final CompanionOverlayService $service;

    public OverlayStartContinuation(CompanionOverlayService companionOverlayService, Continuation continuation) {
        super(2, continuation);
        this.$service = companionOverlayService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OverlayStartContinuation(this.$service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OverlayStartContinuation overlayStartContinuation = (OverlayStartContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Placeholder2 unit = Placeholder2.INSTANCE;
        // The body's return value is dropped; invoke always returns unit.
        overlayStartContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CompanionOverlayService service = this.$service;
        ServiceRegistry.register(service);
        SpeakerChannelClassifier classifier = SpeakerChannelClassifier.INSTANCE;
        classifier.init(service);
        classifier.ensureLoaded("overlay-start");
        return Placeholder2.INSTANCE;
    }
}
