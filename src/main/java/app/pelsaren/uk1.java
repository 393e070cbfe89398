package app.pelsaren;

/** One adapter inside a concatenating adapter (PreviewLoader): the adapter and its item count. */
public final class uk1 {
    public final v02 c;
    /** Item count of c when last counted. */
    public int e;

    public uk1(v02 adapter) {
        this.c = adapter;
        this.e = adapter.getItemCount();
    }
}
