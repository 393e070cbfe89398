package app.pelsaren;

/**
 * Epicenter of a fragment transition that names no point, so the transition uses its default
 * centre.
 */
public final class EmptyEpicenterCallback {
}
