package app.pelsaren;

/**
 * Marks function objects (lambdas, function references) that report their arity.
 */
public interface Marker26 {
}
