/*
 * Tests an object together with a signal, returning whether it is accepted.
 */
package app.pelsaren;

public interface Predicate {
    boolean accept(Object obj, SignalInterface signal);
}
