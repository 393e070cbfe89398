package app.pelsaren;

/**
 * How a behaviour gallery card shows its preview: the clips play, it is locked, it is unlocked
 * but its clips are not downloaded yet, or it has no preview. Ordinals key the gallery's
 * switches.
 */
public enum BehaviorPreviewState {
    PLAYABLE,
    LOCKED,
    UNLOCKED_PENDING,
    NO_PREVIEW
}
