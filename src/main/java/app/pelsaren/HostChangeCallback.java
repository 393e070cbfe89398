package app.pelsaren;

/**
 * RenderHostRouter listener merged by kind: 0 refreshes a VoiceCallActivity owner, 1 closes a
 * PreviewOverlayHolder owner whose texture is no longer the current host's (RenderHostRouter.notifyListeners
 * runs the kinds).
 */
public final class HostChangeCallback implements RenderHostListener {
    public final int kind;
    public final Object owner;

    public HostChangeCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
