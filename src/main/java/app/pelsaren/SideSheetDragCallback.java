/*
 * Computes offset bounds, a progress fraction and release checks for a side sheet, mirrored by
 * side. Every method reads the behavior's fields at call time, so the results follow its current
 * values.
 */
package app.pelsaren;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Offset and release calculations for a side sheet attached to one edge of its
 * parent: side 0 is the left edge, any other value the right edge.
 */
public final class SideSheetDragCallback extends AppHelper {
    public final int side; // 0 = left edge, otherwise right edge
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior behavior, int side) {
        this.side = side;
        this.behavior = behavior;
    }

    @Override public float getProgress(int left) {
        switch (side) { // getProgress(left)
            // Maps left linearly from the min offset (0) to the max offset (1); e.g. min -300, max
            // 0, left -150 gives 0.5. Equal offsets divide by zero in float, giving NaN or
            // infinity.
            case 0: { float min = getMinOffset(); return (left - min) / (getMaxOffset() - min); }
            default: { float min = getMinOffset(); return (min - left) / (min - getMaxOffset()); }
        }
    }

    public int getMaxOffset() {
        switch (side) { // getMaxOffset()
            // Clamped so this bound is never below 0.
            case 0: return Math.max(0, behavior.n + behavior.o);
            default: return Math.max(0, getMinOffset() - behavior.l - behavior.o);
        }
    }

    public int getMinOffset() {
        switch (side) { // getMinOffset()
            // Left side: the negative of l plus o, e.g. l 300 and o 20 give -320.
            case 0: return (-behavior.l - behavior.o);
            default: return behavior.m;
        }
    }

    public boolean isFlingTowardHidden(float velocity) {
        switch (side) { // isFlingTowardHidden(vx)
            case 0: return velocity > 0.0F;
            default: return velocity < 0.0F;
        }
    }

    public boolean isPastHalfway(View child) {
        switch (side) { // isPastHalfway(child)
            // The left side compares the child's right edge with half the offset span; the right
            // side compares its left edge with the midpoint of the two offsets.
            case 0: return child.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default: { int left = child.getLeft(); return left > (getMinOffset() + getMaxOffset()) / 2; }
        }
    }

    public boolean isFlingFast(float velocityX, float velocityY) {
        switch (side) { // isFlingFast(vx, vy)
            // Both sides require a mostly horizontal fling whose horizontal speed exceeds 500.
            case 0: return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
            default: return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
        }
    }

    public boolean isPastSettleThreshold(View child, float velocity) {
        switch (side) { // isPastSettleThreshold(child, velocity)
            case 0: {
                float left = child.getLeft();
                // Projects the edge by velocity times behavior.k and tests whether the result's
                // magnitude exceeds 0.5.
                return Math.abs(left + (velocity * behavior.k)) > 0.5F;
            }
            default: {
                float right = child.getRight();
                return Math.abs(right + (velocity * behavior.k)) > 0.5F;
            }
        }
    }
}
