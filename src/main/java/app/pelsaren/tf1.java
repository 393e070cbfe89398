/*
 * Two menu callbacks: c receives a closeAll flag, j returns a boolean.
 */
package app.pelsaren;

public interface tf1 {
    void c(MenuBuilder menu, boolean closeAll);

    boolean j(MenuBuilder menu);
}
