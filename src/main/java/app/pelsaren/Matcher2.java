/*
 * Contract that pairs a held value with a predicate that tests whether a given object matches.
 */
package app.pelsaren;

public interface Matcher2 {

    Object getValue();

    boolean matches(Object obj);
}
