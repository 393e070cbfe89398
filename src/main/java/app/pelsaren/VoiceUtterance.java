/*
 * Holds an immutable utterance: its text, an optional script line and its source, with value
 * equality over all three fields. withCloudSource copies an utterance with its source set to
 * CLOUD.
 */
package app.pelsaren;

public final class VoiceUtterance {
    public final String text;
    public final ScriptLine scriptLine;
    public final UtteranceSource source;

    public VoiceUtterance(String str, ScriptLine scriptLine, int i) {
        // The int is a flags mask. Bit 2 replaces the script line with null; bit 4 sets the source
        // to ASSET, and without bit 4 the source is null. For example, mask 4 keeps the script
        // line and sets ASSET, and mask 6 gives null and ASSET.
        this(str, (i & 2) != 0 ? null : scriptLine, (i & 4) != 0 ? UtteranceSource.ASSET : null);
    }

    public VoiceUtterance(String str, ScriptLine scriptLine, UtteranceSource utteranceSource) {
        this.text = str;
        this.scriptLine = scriptLine;
        this.source = utteranceSource;
    }

    public static VoiceUtterance withCloudSource(VoiceUtterance ut) {
        UtteranceSource utteranceSource = UtteranceSource.CLOUD;
        String str = ut.text;
        ScriptLine scriptLine = ut.scriptLine;
        return new VoiceUtterance(str, scriptLine, utteranceSource);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceUtterance)) {
            return false;
        }
        VoiceUtterance voiceUtterance = (VoiceUtterance) other;
        return Checks.areEqual(this.text, voiceUtterance.text) && Checks.areEqual(this.scriptLine, voiceUtterance.scriptLine) && this.source == voiceUtterance.source;
    }

    /**
     * text must be non-null here; a null scriptLine or source hashes as 0.
     */
    @Override
    public final int hashCode() {
        // Combines as (text*31 + scriptLine)*31 + source, over the same fields equals compares, so
        // equal utterances hash alike.
        int hashCodeHashCode = this.text.hashCode() * 31;
        ScriptLine scriptLine = this.scriptLine;
        return (this.source == null ? 0 : this.source.hashCode()) + ((hashCodeHashCode + (scriptLine == null ? 0 : scriptLine.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        String str = this.text;
        ScriptLine scriptLine = this.scriptLine;
        UtteranceSource utteranceSource = this.source;
        // Null fields print as "null", so the output is well defined for every field combination.
        StringBuilder sb = new StringBuilder();
        sb.append("VoiceUtterance(text=");
        sb.append(str);
        sb.append(", scriptLine=");
        sb.append(scriptLine);
        sb.append(", source=");
        sb.append(utteranceSource);
        sb.append(")");
        return sb.toString();
    }
}
