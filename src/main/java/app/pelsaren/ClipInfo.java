package app.pelsaren;

/**
 * Why a captured clip ended (StopReason is the app's kind of it).
 */
public interface ClipInfo {
}
