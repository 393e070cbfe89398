package app.pelsaren;

/**
 * A screen or object told when the user accepts the privacy consent dialog. A null callback means
 * nothing to run.
 */
public interface ConsentHost {
    NoArgCallback getOnAccepted();
}
