package app.pelsaren;

/**
 * Whether a wardrobe pack preparation is still current (prepareWardrobePack): the request is still
 * wanted and, for an extras run, no newer core run has bumped WardrobePackManager.counter since
 * generation. kind 0 guards the reuse of cached resources, kind 1 the transfer.
 */
public final class PreparationCheck implements Finishable {
    public final Object isCurrent;
    public final boolean allowIncomplete;
    public final long generation;
    public final int kind;

    public PreparationCheck(Object isCurrent, boolean allowIncomplete, long generation, int kind) {
        this.isCurrent = isCurrent;
        this.allowIncomplete = allowIncomplete;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        boolean current = isCurrent instanceof Finishable
                ? Boolean.TRUE.equals(((Finishable) isCurrent).invoke())
                : Boolean.TRUE.equals(((kotlin.jvm.functions.Function0<?>) isCurrent).invoke());
        return current && (!allowIncomplete || WardrobePackManager.counter.get() == generation);
    }
}
