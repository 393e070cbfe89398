package app.pelsaren;

/** End callback of one voice preview: a preview that is still current finishes its request. */
public final class PreviewCompletion implements Finishable {
    public final int requestId;
    public final OverlayController2 controller;

    public PreviewCompletion(int requestId, OverlayController2 controller) {
        this.requestId = requestId;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        if (controller.requestId == requestId) {
            controller.finishRequest();
        }
        return Unit.INSTANCE;
    }
}
