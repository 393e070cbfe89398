package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for observers that handle every range change as a full change.
 */
public abstract class StubObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Every range notification collapses into onChanged(), so positions, counts and payloads are
     * ignored.
     */
    @Override
    public final void onItemRangeMoved(int positionStart, int toPosition, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

}
