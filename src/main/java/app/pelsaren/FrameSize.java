/*
 * Immutable width-by-height pair that can be scaled against another size while keeping its aspect
 * ratio, and that is ordered by area.
 */
package app.pelsaren;

public final class FrameSize implements Comparable {
    public final int height;
    public final int width;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final FrameSize scaleToFit(FrameSize other) {
        int otherHeight = other.height;
        int width = this.width;
        int otherWidth = other.width;
        int height = this.height;
        // Cross-multiplying compares aspect ratios without division. For this 100x50 against
        // 40x40, 4000 > 2000, so the result is (100*40)/50 = 80 by 40: it matches one side of
        // other and covers the other.
        if (width * otherHeight <= otherWidth * height) {
            return new FrameSize(otherWidth, (height * otherWidth) / width);
        }
        return new FrameSize((width * otherHeight) / height, otherHeight);
    }

    public final FrameSize scaleToFill(FrameSize other) {
        int otherHeight = other.height;
        int width = this.width;
        int otherWidth = other.width;
        int height = this.height;
        // With the test reversed, this 100x50 against 40x40 gives 40 by (50*40)/100 = 20, matching
        // one side of other and staying within the other. Integer division truncates.
        if (width * otherHeight >= otherWidth * height) {
            return new FrameSize(otherWidth, (height * otherWidth) / width);
        }
        return new FrameSize((width * otherHeight) / height, otherHeight);
    }

    @Override
    public final int compareTo(Object obj) {
        FrameSize other = (FrameSize) obj;
        // Only areas are compared, so 4x1 and 2x2 compare as 0 even though equals treats them as
        // different.
        int area = this.height * this.width;
        int otherArea = other.height * other.width;
        if (otherArea < area) {
            return 1;
        }
        return otherArea > area ? -1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && FrameSize.class == obj.getClass()) {
            FrameSize other = (FrameSize) obj;
            return this.width == other.width && this.height == other.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
