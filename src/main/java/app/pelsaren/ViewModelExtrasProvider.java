/*
 * Implementers return an OrderedCache through getDefaultViewModelCreationExtras.
 */
package app.pelsaren;

public interface ViewModelExtrasProvider {
    OrderedCache getDefaultViewModelCreationExtras();
}
