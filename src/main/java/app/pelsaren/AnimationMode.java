package app.pelsaren;

/** How the engine animates the current node's value: not at all, or along the node's value curve. */
public enum AnimationMode {
    NONE,
    CURVE
}
