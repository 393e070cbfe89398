package app.pelsaren;

/** The games with their own adapter: "wzry" (GameProfile) so far; others use DefaultAdapter. */
public final class Registry {
    public static final AdapterTable adapters = new AdapterTable();

    static {
        adapters.put(GameProfile.INSTANCE.getName(), GameProfile.INSTANCE);
    }

    private Registry() {
    }
}
