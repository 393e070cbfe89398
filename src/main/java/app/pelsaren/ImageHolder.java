package app.pelsaren;

import android.widget.ImageView;

/**
 * A photo page of the life feed preview pager (ChatMediaAdapter, image mode).
 */
public final class ImageHolder extends ViewHolderBase {
    public final ImageView image;

    public ImageHolder(ImageView image) {
        super(image);
        this.image = image;
    }
}
