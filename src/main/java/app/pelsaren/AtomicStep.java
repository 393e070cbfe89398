package app.pelsaren;

/**
 * A two-phase step on an object: tryResume decides (null means go ahead, a MarkerSymbol says why
 * not), then resumeWith finishes with that decision.
 */
public abstract class AtomicStep {
    public abstract MarkerSymbol tryResume(Object affected);

    public abstract void resumeWith(Object affected, Object failure);

    /** Runs both phases on affected; returns the decision. */
    public final Object perform(Object affected) {
        MarkerSymbol decision = tryResume(affected);
        resumeWith(affected, decision);
        return decision;
    }
}
