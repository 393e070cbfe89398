package app.pelsaren;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.LayoutParams under the name the adapters use for the rows they build in code.
 */
public class RecyclerLayoutParams extends RecyclerView.LayoutParams {
    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }
}
