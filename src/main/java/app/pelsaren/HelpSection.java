/*
 * Holds one help section, an id and a title with its list of help items, in final fields with
 * field-wise equality, hash and text form.
 */
package app.pelsaren;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HelpSection {

    public final String id;

    public final String title;

    public final List<HelpItem> items;

    public HelpSection(List<HelpItem> items, String id, String title) {
        this.id = id;
        this.title = title;
        this.items = items;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HelpSection)) return false;
        HelpSection other = (HelpSection) obj;
        return Intrinsics.areEqual(this.id, other.id) &&
                Intrinsics.areEqual(this.title, other.title) &&
                Intrinsics.areEqual(this.items, other.items);
    }

    /**
     * id and items are dereferenced without null checks, so either being null throws here; title
     * passes to HashUtils.mixHash with id's hash times 31, and the items hash is added last.
     */
    public int hashCode() {
        return this.items.hashCode() +
                HashUtils.mixHash(this.title, this.id.hashCode() * 31, 31);
    }

    public String toString() {
        return "HelpSection(id=" + this.id + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
