package app.pelsaren;

/**
 * Backend environment of the auth preferences (e.g. "pelsaren_auth_production"). Only the
 * production environment exists; $VALUES and values() list it.
 */
public final class AuthEnvironment {
    public static final AuthEnvironment PRODUCTION = new AuthEnvironment("production");
    public static final AuthEnvironment[] $VALUES = {PRODUCTION};

    public final String name;

    private AuthEnvironment(String name) {
        this.name = name;
    }

    public static AuthEnvironment[] values() {
        return $VALUES.clone();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
