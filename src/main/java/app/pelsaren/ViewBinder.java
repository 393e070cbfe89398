/*
 * Pairs a view class with a factory that builds a Resettable holder from a given object.
 */
package app.pelsaren;

public interface ViewBinder {
    Class getViewClass();

    Resettable createViewHolder(Object obj);
}
