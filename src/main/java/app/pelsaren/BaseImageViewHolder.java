package app.pelsaren;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder whose item view is a single ImageView.
 */
public class BaseImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public BaseImageViewHolder(ImageView view) {
        super(view);
        this.imageView = view;
    }
}
