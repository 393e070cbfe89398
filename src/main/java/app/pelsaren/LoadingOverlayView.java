/*
 * Builds its whole view tree in the constructor: a centered vertical column with the spinner over
 * the message, sized to its content in the middle of the frame.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A translucent overlay over an outfit card while it is being prepared: a spinner over a short
 * message. It starts hidden.
 */
public final class LoadingOverlayView extends FrameLayout {
    public final ProgressBar progressBar;
    public final TextView messageView;

    public LoadingOverlayView(Context context) {
        super(context);
        // Alpha 153 of 255 is about 60 percent opaque, so the card shows through.
        setBackgroundColor(Color.argb(153, 255, 255, 255));
        setVisibility(GONE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        this.progressBar = new ProgressBar(context);
        column.addView(this.progressBar);
        this.messageView = new TextView(context);
        // Unit 2 is scaled pixels, so the text follows the user's font size.
        this.messageView.setTextSize(2, 12.0f);
        this.messageView.setTextColor(Color.parseColor("#8A7680"));
        this.messageView.setGravity(Gravity.CENTER);
        column.addView(this.messageView);
        // Both -2 values mean wrap content.
        addView(column, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }
}
