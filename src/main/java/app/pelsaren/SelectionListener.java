package app.pelsaren;

/** Told when the item at a position becomes selected or stops being selected. */
public interface SelectionListener {
    void onSelected(int position);

    void onUnselected(int position);
}
