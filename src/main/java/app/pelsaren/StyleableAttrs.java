package app.pelsaren;

import com.lorlenix.pelsaren.R;

/**
 * Ids stay in ascending order; keep that order when adding entries.
 */
public abstract class StyleableAttrs {
    public static final int[] resourceIds;
    /** CoordinatorLayout attributes: keylines, statusBarBackground. */
    public static final int[] attrsFirst = R.styleable.CoordinatorLayout;
    /** CoordinatorLayout child attributes: layout_gravity, anchor, anchorGravity, behavior, dodgeInsetEdges, insetEdge, keyline. */
    public static final int[] attrsSecond = R.styleable.CoordinatorLayout_Layout;

    static {
        resourceIds = new int[]{16843071, 16843072, 2130903195, 2130903196, 2130903197, 2130903199, 2130903200, 2130903201, 2130903361, 2130903362, 2130903364, 2130903365, 2130903367};
    }
}
