/*
 * Holds a position together with a copy of an item list. equals and hashCode use the items and the
 * enabled flag but ignore position, so groups at different positions with equal items compare
 * equal.
 */
package app.pelsaren;

import java.util.ArrayList;

public final class ItemGroup {
    public final boolean enabled;
    public final ArrayList items;
    public final int position;

    public ItemGroup(int position, ArrayList arrayList) {
        // Copies the list, so later changes to the caller's list do not show here; a null argument
        // throws.
        this.items = new ArrayList(arrayList);
        this.position = position;
        // The constructor always sets enabled to false.
        this.enabled = false;
    }

    @Override
    public final boolean equals(Object arrayList) {
        if (!(arrayList instanceof ItemGroup)) {
            return false;
        }
        ItemGroup group = (ItemGroup) arrayList;
        return this.items.equals(group.items) && this.enabled == group.enabled;
    }

    @Override
    public final int hashCode() {
        // Stays consistent with equals because position is left out of both.
        return this.items.hashCode() ^ Boolean.valueOf(this.enabled).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
