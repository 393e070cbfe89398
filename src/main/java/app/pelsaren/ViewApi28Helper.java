package app.pelsaren;

import android.view.View;

/** Shadow colours of API 28 and later for the referral cards (callers check the SDK level). */
public final class ViewApi28Helper {
    /** A soft black at 10% alpha for both shadow kinds. */
    public static final int SHADOW_COLOR = 0x1A000000;

    private ViewApi28Helper() {
    }

    /** View.setOutlineAmbientShadowColor */
    public static void configureOutline(View view) {
        view.setOutlineAmbientShadowColor(SHADOW_COLOR);
    }

    /** View.setOutlineSpotShadowColor */
    public static void configureShadow(View view) {
        view.setOutlineSpotShadowColor(SHADOW_COLOR);
    }
}
