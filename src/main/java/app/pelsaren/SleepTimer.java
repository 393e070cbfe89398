package app.pelsaren;

/**
 * The radio's sleep timer mode (RadioPlaybackState.mode): OFF, or EndOfGroup to stop at the end of
 * the current group.
 */
public abstract class SleepTimer {
    public static final OffState OFF = OffState.INSTANCE;
}
