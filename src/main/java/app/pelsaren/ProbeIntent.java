package app.pelsaren;

/* Why a screen probe was requested. */
public enum ProbeIntent {
    EVENT_SCAN
}
