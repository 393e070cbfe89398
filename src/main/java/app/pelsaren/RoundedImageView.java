/*
 * AppCompatImageView subclass that only passes on the one-argument context constructor and adds no
 * behaviour.
 */
package app.pelsaren;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * androidx.appcompat.widget.AppCompatImageView under the app's name.
 */
public class RoundedImageView extends AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
    }
}
