/*
 * Binds an ImageView to the fixed index given when the holder was created.
 */
package app.pelsaren;

import android.widget.ImageView;

public final class ImageItemHolder extends BaseImageViewHolder {
    public final int index;

    public ImageItemHolder(ImageView view, int index) {
        super(view);
        this.index = index;
    }
}
