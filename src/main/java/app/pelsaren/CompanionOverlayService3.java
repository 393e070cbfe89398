package app.pelsaren;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The service's upload job for one vision upload id (TtsEventForwarder): runs the upload
 * (VisionUploadCoroutine) in the service's scope, so the job can be cancelled by upload id.
 */
public final class CompanionOverlayService3 extends SuspendLambda implements TwoArgFunction {
    public final CompanionOverlayService service;
    public final String uploadId;

    public CompanionOverlayService3(CompanionOverlayService service, String uploadId, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.uploadId = uploadId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CompanionOverlayService3(this.service, this.uploadId, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CompanionOverlayService3) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // VisionUploadCoroutine.run has no suspension point, so it completes within this call.
        new VisionUploadCoroutine(this.service, this.uploadId).run(new kotlin.coroutines.Continuation<kotlin.Unit>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        });
        return UnitValue.INSTANCE;
    }
}
