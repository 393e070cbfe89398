package app.pelsaren;

/** The configuration a ComponentGraph is built with. */
public interface GraphConfig {
}
