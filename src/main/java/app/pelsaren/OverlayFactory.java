package app.pelsaren;

import android.content.Context;

/**
 * Builds one OverlayView from the given request manager, registrable, marker and context.
 */
public interface OverlayFactory {
    OverlayView create(com.bumptech.glide.Glide requestManager, Registrable registrable, Marker12 marker, Context context);
}
