package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose state-restoration policy is kept as a number: 1 ALLOW,
 * 2 PREVENT_WHEN_EMPTY, 3 PREVENT (the order of RecyclerView.Adapter.StateRestorationPolicy).
 */
public abstract class v02<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** The current policy number. */
    public int c = 1;

    /** Sets the policy by its number. */
    public void t(int policy) {
        this.c = policy;
        setStateRestorationPolicy(StateRestorationPolicy.values()[policy - 1]);
    }
}
