/*
 * Supplies one of four results for an AsrSessionRef, picked by kind each time b() runs: kind 0
 * disables the controller, 1 and 2 build new upload objects, and any other kind obtains a service
 * from ServiceRegistry.shared.
 */
package app.pelsaren;

public final class ActionSupplier extends r41 implements xq0 {
    public final int kind;
    public final AsrSessionRef this$0;

    public ActionSupplier(AsrSessionRef sessionRef, int kind) {
        super(0);
        this.kind = kind;
        this.this$0 = sessionRef;
    }

    @Override
    public final Object b() {
        AsrSessionRef sessionRef = this.this$0;
        switch (kind) {
            case 0:
                sessionRef.controller.setEnabled(false);
                return tq2.a;
            case 1:
                return new UploadPipeline(new UploadGate(sessionRef));
            case 2:
                // Kind 2 takes whatever sessionRef.pipeline.a() returns and casts it to
                // UploadPipeline, so a new scheduler is built on each call.
                return new UploadScheduler(sessionRef.settings, (UploadPipeline) sessionRef.pipeline.a());
            default:
                return ServiceRegistry.shared.obtain(sessionRef.context);
        }
    }
}
