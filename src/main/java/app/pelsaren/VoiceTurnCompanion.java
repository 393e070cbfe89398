package app.pelsaren;

/**
 * The companion object of NativeVoiceTurnController (its natives are static members of the class).
 */
public final class VoiceTurnCompanion {
}
