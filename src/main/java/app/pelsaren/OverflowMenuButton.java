package app.pelsaren;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The "more options" button that opens a menu's overflow popup. */
public class OverflowMenuButton extends AppCompatImageView {
    public OverflowMenuButton(Context context) {
        super(context);
    }
}
