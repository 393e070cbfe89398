package app.pelsaren;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies a fetched font, or the fallback if fetching fails, to the target's host. Once cancelled
 * is set, any later result is dropped. Built with a text view instead, it is the posted task that
 * sets the fetched font on that view (run).
 */
public final class TypefaceApplier extends CheckoutPendingCheck implements Runnable {
    public final Typeface fallbackTypeface;
    public final Callback2 target;
    public boolean cancelled;
    public final TextView textView;
    public final int textStyle;

    public TypefaceApplier(Callback2 callback, Typeface typeface) {
        this.fallbackTypeface = typeface;
        this.target = callback;
        this.textView = null;
        this.textStyle = 0;
    }

    public TypefaceApplier(TextView textView, Typeface typeface, int textStyle) {
        this.fallbackTypeface = typeface;
        this.target = null;
        this.textView = textView;
        this.textStyle = textStyle;
    }

    @Override
    public final void run() {
        this.textView.setTypeface(this.fallbackTypeface, this.textStyle);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            TypefaceHost host = (TypefaceHost) this.target.host;
            // Refreshes only when updateTypeface returns true.
            if (host.updateTypeface(this.fallbackTypeface)) {
                host.refresh(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isOngoing) {
        if (!this.cancelled) {
            TypefaceHost host = (TypefaceHost) this.target.host;
            if (host.updateTypeface(typeface)) {
                host.refresh(false);
            }
        }
    }
}
