package app.pelsaren;

/**
 * A layout whose bounds callbacks can be held back while an animation runs; execute() applies the
 * pending layout pass once the animation has ended.
 */
public abstract class PinnedMessageLayout {
    /** Bit mask of the reasons that currently hold bounds callbacks back. */
    public static int boundsCallbackBlockReasons;

    public abstract void execute();
}
