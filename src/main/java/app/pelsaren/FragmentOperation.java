package app.pelsaren;

import androidx.fragment.app.Fragment;

/**
 * One pending state change of a fragment's view inside a container: the fragment and the view
 * state it ends in (see HashUtils.applyState). A cancelled operation stays cancelled.
 */
public class FragmentOperation {
    public final Fragment fragment;
    public int finalState;
    public boolean isCanceled;

    public FragmentOperation(int finalState, Fragment fragment) {
        this.finalState = finalState;
        this.fragment = fragment;
    }

    /** Marks the operation cancelled; a second call does nothing. */
    public final void cancel() {
        if (isCanceled) {
            return;
        }
        isCanceled = true;
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {finalState = "
                + finalState + "} {fragment = " + fragment + "}";
    }
}
