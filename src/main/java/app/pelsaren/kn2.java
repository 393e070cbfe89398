package app.pelsaren;

import android.content.res.Resources;

/**
 * Resources that already apply tinting; a context holding them needs no further wrapping.
 */
public class kn2 extends Resources {
    public kn2(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
