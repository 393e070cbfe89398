package app.pelsaren;

import android.graphics.Typeface;

/**
 * Applies a fetched font, or the fallback if fetching fails, to the target's host. Once cancelled
 * is set, any later result is dropped.
 */
public final class TypefaceApplier extends CheckoutPendingCheck {
    public final Typeface fallbackTypeface;
    public final Callback2 target;
    public boolean cancelled;

    public TypefaceApplier(Callback2 callback, Typeface typeface) {
        this.fallbackTypeface = typeface;
        this.target = callback;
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
