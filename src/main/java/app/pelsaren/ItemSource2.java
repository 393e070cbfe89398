/*
 * Declares a count, a Class, a reset step and a value getter.
 */
package app.pelsaren;

public interface ItemSource2 {
    int size();

    Class type();

    void reset();

    Object get();
}
