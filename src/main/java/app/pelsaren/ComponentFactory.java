/*
 * Factory whose fixed type code chooses which key object create builds, each one tied back to this
 * factory.
 */
package app.pelsaren;

import java.util.ArrayDeque;

public final class ComponentFactory extends ne {
    public final int type;

    public ComponentFactory(int i) {
        this.type = i;
        // Static read; the value itself is not used
        char[] charTable = BitmapUtils.CHAR_TABLE;
        this.queue = new ArrayDeque(20);
    }

    public final ft1 create() {
        switch (this.type) {
            case 0:
                return new AttributeKey(this);
            case 1:
                return new SizeKey(this);
            // Any type other than 0 or 1, negatives included, falls through to BitmapKey.
            default:
                return new BitmapKey(this);
        }
    }
}
