/*
 * Immutable holder that keeps one native chatter controller reference in a final field so it can
 * be passed around as a single object.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.voicecore.NativeChatterController;

public final class ChatterRef {
    public final NativeChatterController controller;

    public ChatterRef(NativeChatterController nativeChatterController) {
        this.controller = nativeChatterController;
    }
}
