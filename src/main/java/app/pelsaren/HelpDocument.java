/*
 * Holds one help document: a revision, title, description and a list of sections. The constructor
 * stores the list as given, so later changes to that ArrayList show through the sections field.
 * Equality, hashing and the text form all cover the four fields.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

public final class HelpDocument {
    public final String revision;
    public final String title;
    public final String description;
    public final List<HelpSection> sections;

    public HelpDocument(ArrayList<HelpSection> sections, String revision, String title, String description) {
        this.revision = revision;
        this.title = title;
        this.description = description;
        this.sections = sections;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpDocument)) {
            return false;
        }
        HelpDocument helpDocument = (HelpDocument) obj;
        // Fields are compared in the order revision, title, description, sections, and the first
        // mismatch returns false.
        if (!KotlinSupport.areEqual(this.revision, helpDocument.revision)) {
            return false;
        }
        return KotlinSupport.areEqual(this.title, helpDocument.title) && KotlinSupport.areEqual(this.description, helpDocument.description) && KotlinSupport.areEqual(this.sections, helpDocument.sections);
    }

    public final int hashCode() {
        // The fields are folded with multiplier 31 in the order revision, title, description, and
        // the sections hash is added last, so equal documents hash equally. revision.hashCode()
        // and sections.hashCode() are called directly, so a null revision or null sections throws
        // here.
        return this.sections.hashCode() + HashUtils.combine(this.description, HashUtils.combine(this.title, this.revision.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "HelpDocument(revision=" + this.revision + ", title=" + this.title + ", description=" + this.description + ", sections=" + this.sections + ")";
    }
}
