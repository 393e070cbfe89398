/*
 * Deferred action that ends a card reveal. It unlocks the helper and hides its image, and for any
 * nonzero mode it first restores the helper's outline. invoke always returns the shared
 * Placeholder2 unit.
 */
package app.pelsaren;

public final class ModeResetAction extends LambdaBase implements Finishable {
    public final int mode;
    public final CardRevealHelper helper;

    public ModeResetAction(CardRevealHelper cardRevealHelper, int mode) {
        super(0);
        this.mode = mode;
        this.helper = cardRevealHelper;
    }

    @Override
    public final Object invoke() {
        Placeholder2 unit = Placeholder2.INSTANCE;
        CardRevealHelper helper = this.helper;
        int mode = this.mode;
        // Both outer branches run the same inner switch on the same mode, so the outcome depends
        // only on whether mode is 0; setVisibility(8) is View.GONE.
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        helper.locked = false;
                        helper.image.setVisibility(8);
                        break;
                    default:
                        helper.locked = false;
                        helper.restoreOutline();
                        helper.image.setVisibility(8);
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        helper.locked = false;
                        helper.image.setVisibility(8);
                        break;
                    default:
                        helper.locked = false;
                        helper.restoreOutline();
                        helper.image.setVisibility(8);
                        break;
                }
                return unit;
        }
    }
}
