/*
 * Single-method factory that builds a Glide RequestManager from a Glide instance, a Registrable, a
 * marker and a Context.
 */
package app.pelsaren;

import android.content.Context;

public interface OverlayFactory {
    com.bumptech.glide.RequestManager create(com.bumptech.glide.Glide requestManager, Registrable registrable, Marker12 marker, Context context);
}
