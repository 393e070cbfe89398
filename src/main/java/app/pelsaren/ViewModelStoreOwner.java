/*
 * Contract for objects that expose an EntryCache through getViewModelStore.
 */
package app.pelsaren;

public interface ViewModelStoreOwner {

    EntryCache getViewModelStore();
}
