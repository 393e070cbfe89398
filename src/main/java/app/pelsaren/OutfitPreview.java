/*
 * Value object holding a file, label and line string, with field-by-field equality and hashing so
 * equal triples act as the same key.
 */
package app.pelsaren;

import org.json.JSONObject;

public final class OutfitPreview {
    public static JSONObject jsonCache;
    public final String file;
    public final String label;
    public final String line;

    public OutfitPreview(String file, String label, String line) {
        this.file = file;
        this.label = label;
        this.line = line;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutfitPreview)) {
            return false;
        }
        OutfitPreview outfitPreview = (OutfitPreview) obj;
        if (!RuntimeChecks.areEqual(this.file, outfitPreview.file) || !RuntimeChecks.areEqual(this.label, outfitPreview.label) || !RuntimeChecks.areEqual(this.line, outfitPreview.line)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines file, then label, then line with multiplier 31. file and line are dereferenced
        // directly, so a null in either makes this throw NullPointerException.
        return this.line.hashCode() + HashUtils.addStringHash(this.label, this.file.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OutfitScene(file=");
        sb.append(this.file);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", line=");
        return HashUtils.appendClosing(sb, this.line, ")");
    }
}
