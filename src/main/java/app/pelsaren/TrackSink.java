package app.pelsaren;

/**
 * Start callback of one voice preview (OverlayController2): when the preview is still the current
 * request, the state becomes "playing" and the listener hears it.
 */
public final class TrackSink implements Finishable {
    public final int requestId;
    public final OverlayController2 controller;
    public final String characterId;

    public TrackSink(int requestId, OverlayController2 controller, String characterId) {
        this.requestId = requestId;
        this.controller = controller;
        this.characterId = characterId;
    }

    @Override
    public Object invoke() {
        if (controller.requestId == requestId) {
            CharacterPreviewState state = new CharacterPreviewState(characterId, true);
            controller.previewState = state;
            controller.listener.invoke(state);
        }
        return Unit.INSTANCE;
    }
}
