/*
 * Read-only list view over an enum constant array, with constant-time membership and index
 * lookups. These use each constant's ordinal as its index instead of scanning the array.
 */
package app.pelsaren;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntriesList extends ReadOnlyList implements RandomAccess, Serializable {

    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        NullChecks.checkParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        NullChecks.checkParameter(element, "element");
        Enum[] entries = this.entries;
        // Checks identity at the ordinal slot, so a constant of another enum type with the same
        // ordinal is not counted. For example, an ordinal of 2 from another type fails because
        // entries[2] is a different object.
        return ((Enum) ArrayUtils.getOrNull(element.ordinal(), entries)) == element;
    }

    @Override
    public final Object get(int i) {
        Enum[] entries = this.entries;
        int length = entries.length;
        if (i < 0 || i >= length) {
            throw new IndexOutOfBoundsException(HashUtils.concat("index: ", i, ", size: ", length));
        }
        return entries[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        NullChecks.checkParameter(element, "element");
        int ordinal = element.ordinal();
        // Returns the ordinal only when that slot holds this exact constant, else -1.
        return ((Enum) ArrayUtils.getOrNull(ordinal, this.entries)) == element ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        NullChecks.checkParameter(element, "element");
        // Delegates to indexOf, so it gives the same ordinal-based position rather than scanning
        // from the end.
        return indexOf(element);
    }
}
