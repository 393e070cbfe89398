package app.pelsaren;

/** Package names never offered as recent games: this app and the system UI/launcher packages. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isIgnored(String packageName) {
        return packageName.equals("com.lorlenix.pelsaren")
                || packageName.equals("android")
                || packageName.equals("com.android.systemui")
                || packageName.equals("com.android.settings")
                || packageName.contains("launcher");
    }
}
