/*
 * A FrameLayout that layers a centered ProgressBar under a centered white TextView for messages.
 * The hasError flag decides whether hideLoading leaves the panel on screen.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loading spinner and error message over a mini game while it loads. */
public final class MiniGameErrorPanel extends FrameLayout {
    public final ProgressBar progressView;
    public final TextView messageView;
    public boolean hasError;

    public MiniGameErrorPanel(Context context) {
        super(context);
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // The message view is added after the spinner, so it draws above it, and it spans the full
        // width so that centered text can wrap.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Hides the panel unless it shows an error. */
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        // The spinner is always hidden. The panel itself stays visible only while hasError is
        // true, so an error message outlasts the loading state.
        setVisibility(hasError ? View.VISIBLE : View.GONE);
    }
}
