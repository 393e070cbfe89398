/*
 * Mutable holder for a player's container views, offsets, and expanded and animating flags; fields
 * start null, false or zero.
 */
package app.pelsaren;

import android.view.ViewGroup;

public final class PlayerLayoutState {
    public ViewGroup container;
    public boolean isAnimating;
    public boolean isExpanded;
    public ViewGroup overlayContainer;
    public int offsetX;
    public int offsetY;

    public PlayerLayoutState() {
    }
}
