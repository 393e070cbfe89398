package app.pelsaren;

/**
 * Optional extra fields of a chatter command (VoiceSessionClient.sendChatterCommand); its callers
 * pass none yet (null with the defaults mask).
 */
public final class ChatterExtras {
}
