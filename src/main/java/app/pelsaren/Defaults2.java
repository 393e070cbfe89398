package app.pelsaren;

public interface Defaults2 {
    /**
     * Interface constant: a single PelsaRenUtils instance created when the interface initializes.
     */
    public static final PelsaRenUtils DEFAULT = PelsaRenUtils.INSTANCE;
}
