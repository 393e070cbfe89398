/*
 * Immutable pair of one page of orders and the cursor for the next page, with value equality over
 * both fields.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class WardrobeOrderPage {
    public final List orders;
    public final String nextCursor;

    /**
     * Takes the cursor first, the reverse of the field order; the cursor may be null, but orders
     * must not be, because hashCode dereferences it.
     */
    public WardrobeOrderPage(String cursor, ArrayList orders) {
        this.orders = orders;
        this.nextCursor = cursor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WardrobeOrderPage)) {
            return false;
        }
        WardrobeOrderPage wardrobeOrderPage = (WardrobeOrderPage) obj;
        return KtUtils.areEqual(this.orders, wardrobeOrderPage.orders) && KtUtils.areEqual(this.nextCursor, wardrobeOrderPage.nextCursor);
    }

    @Override
    public final int hashCode() {
        // Example: orders hashing to 2 with a null cursor give 2 * 31 + 0 = 62.
        int hashCode = this.orders.hashCode() * 31;
        String str = this.nextCursor;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "WardrobeOrderPage(orders=" + this.orders + ", nextCursor=" + this.nextCursor + ')';
    }
}
