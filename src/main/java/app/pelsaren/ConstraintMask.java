/*
 * Holds small integer fields that are checked against one another through a bitmask of allowed
 * comparison results.
 */
package app.pelsaren;

public final class ConstraintMask {
    public int min;
    public int index;
    public int max;
    public int current;
    public int lower;
    public final int type;

    public ConstraintMask(int min, int max, int current, int lower, int type) {
        this.type = type;
        // Type 2 permutes the arguments: lower takes max, max takes current, current takes lower,
        // and index starts at -1. Other types keep the arguments in place and set index to current
        // + max.
        if (type != 2) {
            this.min = min;
            this.lower = lower;
            this.max = max;
            this.current = current;
            this.index = current + max;
        } else {
            this.index = -1;
            this.min = min;
            this.lower = max;
            this.max = current;
            this.current = lower;
        }
    }

    public ConstraintMask() {
        this.type = 0;
        this.min = 0;
    }

    public final void updateBlockIndex() {
        // Example: current 65 and max 7 give 2 * 3 + 2 = 8, using integer division.
        index = (current / 30) * 3 + max / 3;
    }

    public final boolean isValueAllowed(int value) {
        // Example: value 5 gives (5 % 3) * 3 = 6, so it is allowed only when max is 6.
        return value != -1 && max == (value % 3) * 3;
    }

    /**
     * Each 3-bit group of {@code min} lists the accepted comparison results (1 greater, 2 equal, 4 less).
     */
    public final boolean isConsistent() {
        // A zero group imposes nothing. Example: min 2 requires current == lower, and min 0x11
        // requires current > lower and current > max.
        if ((min & 0b111) != 0 && (((current > lower) ? 1 : (current == lower ? 2 : 4)) & min) == 0) {
            return false;
        }
        if ((min & 0b111_0000) != 0 && (((current > max) ? 1 : (current == max ? 2 : 4)) << 4 & min) == 0) {
            return false;
        }
        if ((min & 0b111_0000_0000) != 0 && (((index > lower) ? 1 : (index == lower ? 2 : 4)) << 8 & min) == 0) {
            return false;
        }
        return ((min & 0b111_0000_0000_0000) == 0 || ((((index > max) ? 1 : (index == max ? 2 : 4)) << 12 & min) != 0));
    }

    @Override
    public final String toString() {
        if (this.type == 2) {
            return String.valueOf(index) + "|" + current;
        } else {
            return super.toString();
        }
    }
}
