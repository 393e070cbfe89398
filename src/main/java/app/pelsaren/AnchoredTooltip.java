package app.pelsaren;

import android.graphics.Rect;

import com.lorlenix.pelsaren.R;

/**
 * A tooltip placed against an anchor view: LayoutChangeListener kind 2 keeps the anchor's screen x
 * and the window's visible frame up to date on every layout.
 */
public class AnchoredTooltip {
    public static final int DEFAULT_STYLE = R.style.Widget_MaterialComponents_Tooltip;
    public int anchorScreenX;
    public final Rect visibleFrame = new Rect();
}
