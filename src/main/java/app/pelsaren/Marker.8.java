package app.pelsaren;

/**
 * Empty interface. Implementing it adds only a type, with no methods.
 */
public interface Marker {
}
