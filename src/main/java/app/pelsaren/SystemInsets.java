/*
 * Holds immutable left, top, right and bottom insets with value equality, and converts them to and
 * from Android's Insets. Every factory path goes through of, which returns the shared EMPTY
 * instance when all four sides are zero. union takes the larger value on each side.
 */
package app.pelsaren;

import android.graphics.Insets;

public final class SystemInsets {
    public static final SystemInsets EMPTY = new SystemInsets(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public SystemInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static SystemInsets union(SystemInsets a, SystemInsets b) {
        // Per-side maximum: for example, (0,24,0,0) and (0,0,0,48) give (0,24,0,48).
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                  Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    public static SystemInsets of(int left, int top, int right, int bottom) {
        // All-zero input always yields the same EMPTY instance, so zero results do not allocate.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new SystemInsets(left, top, right, bottom);
    }

    public static SystemInsets fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatform() {
        return PlatformInsetsFactory.create(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing exact classes means an object of any other class is never equal, even with the
        // same four values.
        if (obj == null || getClass() != obj.getClass()) return false;
        SystemInsets insets = (SystemInsets) obj;
        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        return top == insets.top;
    }

    @Override
    public final int hashCode() {
        // Folds the four sides with factor 31: (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{" + "left=" + left + ", top=" + top + ", right=" + right + ", bottom="
               + bottom + '}';
    }
}
