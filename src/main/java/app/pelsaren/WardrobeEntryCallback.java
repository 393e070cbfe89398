package app.pelsaren;

/**
 * Visibility listener of the call screen's wardrobe panel: the call screen keeps running while the
 * panel shows or hides, so the change needs no action there.
 */
public final class WardrobeEntryCallback extends LambdaBase implements SingleArgCallback {
    public static final WardrobeEntryCallback INSTANCE = new WardrobeEntryCallback();

    public WardrobeEntryCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object visible) {
        return Placeholder2.INSTANCE;
    }
}
