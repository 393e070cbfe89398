package app.pelsaren;

/** Why a voice capture ended: the listening time ran out, or the user stopped it. */
public enum StopReason implements ClipInfo {
    TIMEOUT,
    MANUAL_STOP
}
