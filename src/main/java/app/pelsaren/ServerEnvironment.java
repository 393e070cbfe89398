package app.pelsaren;

/**
 * The back-end environment this build talks to. Only production exists in this build (the
 * "_production" preference files and the environment checks of payments and wardrobe leases);
 * $VALUES lists the environments.
 */
public final class ServerEnvironment {
    public static final ServerEnvironment PRODUCTION = new ServerEnvironment("production");
    public static final ServerEnvironment[] $VALUES = {PRODUCTION};

    public final String id;

    private ServerEnvironment(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
