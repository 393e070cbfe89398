package app.pelsaren;

/** Ties an InteractionController of the state variant (kind 2) to its result side. */
public final class ResultSupplierAdapter {
    public final InteractionController controller;

    public ResultSupplierAdapter(InteractionController controller) {
        this.controller = controller;
    }
}
