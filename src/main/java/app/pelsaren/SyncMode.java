package app.pelsaren;

/* Which packs a sync fetches: only the bootstrap pack, the required ones, or all. */
public enum SyncMode {
    BOOTSTRAP,
    REQUIRED,
    ALL
}
