package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that shows several adapters one after another; PreviewLoader's adapter-concatenation
 * setup keeps their wrappers and derives this adapter's restoration policy from them.
 */
public abstract class ConcatAdapter<VH extends RecyclerView.ViewHolder> extends v02<VH> {
}
