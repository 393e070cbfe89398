/*
 * Static helper that reports whether a ViewGroup clips its children to its padding.
 */
package app.pelsaren;

import android.view.ViewGroup;

public abstract class ViewPaddingUtils {
    public static boolean isClipToPadding(ViewGroup viewGroup) {
        return viewGroup.getClipToPadding();
    }
}
