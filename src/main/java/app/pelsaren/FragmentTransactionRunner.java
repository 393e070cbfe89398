/*
 * Runs the pending transactions of the wrapped fragment's parent FragmentManager synchronously on
 * request.
 */
package app.pelsaren;

public final class FragmentTransactionRunner {
    public final androidx.fragment.app.Fragment fragment;

    public FragmentTransactionRunner(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * getParentFragmentManager throws if the fragment is not attached to a manager.
     */
    public final void executePendingTransactions() {
        this.fragment.getParentFragmentManager().executePendingTransactions();
    }
}
