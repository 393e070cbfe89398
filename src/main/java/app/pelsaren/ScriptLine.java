/*
 * Immutable value holding one script entry's id, title, subtitle, text and asset path. Equality,
 * hashing and toString cover all five fields, and copies go through copy, which delegates to
 * copy$default.
 */
package app.pelsaren;

public final class ScriptLine {

    public final String id;
    public final String title;
    public final String subtitle;
    public final String text;
    public final String assetPath;

    public ScriptLine(String str, String str2, String str3, String str4, String str5) {
        this.id = str;
        this.title = str2;
        this.subtitle = str3;
        this.text = str4;
        this.assetPath = str5;
    }

    // Copy with defaults: each set bit in mask keeps the line's current value for that field.
    public static ScriptLine copy$default(ScriptLine line, String text, String assetPath, int mask) {
        String id;
        // Bits 1, 2 and 4 select id, title and subtitle, and bits 8 and 16 choose between the
        // line's text and asset path or the given arguments. For example, mask 7 keeps id, title
        // and subtitle and takes text and assetPath from the arguments.
        if ((mask & 1) != 0) {
            id = line.id;
        } else {
            id = null;
        }
        String title;
        if ((mask & 2) != 0) {
            title = line.title;
        } else {
            title = null;
        }
        String subtitle = (mask & 4) != 0 ? line.subtitle : null;
        String newText = (mask & 8) != 0 ? line.text : text;
        String newAssetPath = (mask & 0x10) != 0 ? line.assetPath : assetPath;
        // All five values are checked non-null before the new line is built, so the low three mask
        // bits need to be set.
        KotlinChecks.checkParameterNotNull(id, "id");
        KotlinChecks.checkParameterNotNull(title, "title");
        KotlinChecks.checkParameterNotNull(subtitle, "subtitle");
        KotlinChecks.checkParameterNotNull(newText, "text");
        KotlinChecks.checkParameterNotNull(newAssetPath, "assetPath");
        return new ScriptLine(id, title, subtitle, newText, newAssetPath);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScriptLine)) {
            return false;
        }
        ScriptLine scriptLine = (ScriptLine) obj;
        return KotlinChecks.areEqual(this.id, scriptLine.id) && KotlinChecks.areEqual(this.title, scriptLine.title) && KotlinChecks.areEqual(this.subtitle, scriptLine.subtitle) && KotlinChecks.areEqual(this.text, scriptLine.text) && KotlinChecks.areEqual(this.assetPath, scriptLine.assetPath);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order id, title, subtitle, text, assetPath with factor 31. It
        // uses the same five fields as equals, so equal lines hash equally. id and assetPath are
        // dereferenced directly and must not be null.
        return this.assetPath.hashCode() + HashUtils.hashStep(this.text, HashUtils.hashStep(this.subtitle, HashUtils.hashStep(this.title, this.id.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbU = new StringBuilder("ScriptLine(id=");
        sbU.append(this.id);
        sbU.append(", title=");
        sbU.append(this.title);
        sbU.append(", subtitle=");
        sbU.append(this.subtitle);
        sbU.append(", text=");
        sbU.append(this.text);
        sbU.append(", assetPath=");
        return HashUtils.finish(sbU, this.assetPath, ")");
    }

    public static ScriptLine copy(ScriptLine line, String text, String assetPath, int mask) {
        return copy$default(line, text, assetPath, mask);
    }
}
