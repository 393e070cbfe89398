package app.pelsaren;

import java.util.Locale;
import java.util.Set;

/** Which launcher apps may be a game's client: a listed package, or a label that names the game. */
public final class LauncherFilters {
    private LauncherFilters() {
    }

    public static boolean accepts(String gameName, Set packages, String label, String packageName) {
        if (packages != null && packages.contains(packageName)) return true;
        String name = normalize(gameName);
        String shown = normalize(label);
        return !name.isEmpty() && !shown.isEmpty() && (shown.contains(name) || name.contains(shown));
    }

    private static String normalize(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
