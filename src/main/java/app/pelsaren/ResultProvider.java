/*
 * Single-method interface whose provide call returns a RequestOptions instance.
 */
package app.pelsaren;

public interface ResultProvider {
    RequestOptions provide();
}
