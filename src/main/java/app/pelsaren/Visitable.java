/*
 * Single-method contract whose accept method takes another Visitable.
 */
package app.pelsaren;

public interface Visitable {
    void accept(Visitable visitable);
}
