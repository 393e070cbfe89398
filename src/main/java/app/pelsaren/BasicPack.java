package app.pelsaren;

import android.graphics.Bitmap;

/**
 * The three images of an installed basic visual pack (BasicPackLoader): the home hero, the avatar
 * and the call portrait.
 */
public final class BasicPack {
    public final Bitmap homeHero;
    public final Bitmap avatar;
    public final Bitmap portrait;

    public BasicPack(Bitmap homeHero, Bitmap avatar, Bitmap portrait) {
        this.homeHero = homeHero;
        this.avatar = avatar;
        this.portrait = portrait;
    }
}
