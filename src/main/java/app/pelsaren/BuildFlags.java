package app.pelsaren;

/**
 * Client capabilities announced to the wardrobe endpoints.
 */
public final class BuildFlags {
    /**
     * This client applies the basic default outfits (SkinManager's default profile), so wardrobe
     * requests carry the "X-Wardrobe-Defaults: basic-default-v1" header.
     */
    public static final boolean basicDefaultsEnabled = true;

    private BuildFlags() {
    }
}
