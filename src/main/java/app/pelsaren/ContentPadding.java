/*
 * Immutable four-sided padding in ints, compared, hashed and printed by value.
 */
package app.pelsaren;

public final class ContentPadding {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Arguments run left, top, right, bottom, which differs from the field declaration order, so
     * callers must pass them in this order.
     */
    public ContentPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentPadding)) {
            return false;
        }
        ContentPadding contentPadding = (ContentPadding) obj;
        return this.left == contentPadding.left && this.top == contentPadding.top && this.right == contentPadding.right && this.bottom == contentPadding.bottom;
    }

    @Override
    public final int hashCode() {
        // Folds left, top and right in turn through HashUtils.combine with factor 31, then adds
        // bottom's hash, so paddings that are equal by equals get equal hashes.
        return Integer.hashCode(this.bottom) + HashUtils.combine(this.right, HashUtils.combine(this.top, Integer.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContentPadding(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return IdGenerator.appendAndClose(sb, this.bottom, ")");
    }
}
