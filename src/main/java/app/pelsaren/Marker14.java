package app.pelsaren;

/**
 * Gives the length of an array of the type an implementation handles.
 */
public interface Marker14 {
    int getLength(Object array);
}
