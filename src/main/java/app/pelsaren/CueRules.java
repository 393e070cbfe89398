package app.pelsaren;

/**
 * Which state names can never be a gesture cue: the engine's own idle and talk states are
 * reserved, names starting with "_" or "hidden_" are hidden.
 */
public final class CueRules {
    private CueRules() {
    }

    public static boolean isReserved(String name) {
        return name.startsWith("idle") || name.startsWith("talk") || name.startsWith("phrase_");
    }

    public static boolean isHidden(String name) {
        return name.startsWith("_") || name.startsWith("hidden_");
    }
}
