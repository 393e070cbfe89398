package app.pelsaren;

/** Told about a ComponentGraph's results. */
public interface GraphListener {
}
