package app.pelsaren;

/**
 * The backend environment the build talks to; its name suffixes the preference files
 * (e.g. "pelsaren_auth_production"). $VALUES lists every environment.
 */
public final class AppEnvironment {
    public static final AppEnvironment PRODUCTION = new AppEnvironment("production");
    public static final AppEnvironment[] $VALUES = {PRODUCTION};

    public final String name;

    private AppEnvironment(String name) {
        this.name = name;
    }

    /** The preference file of this environment for the given prefix, e.g. "pelsaren_auth". */
    public final String prefsName(String prefix) {
        return prefix + "_" + this.name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
