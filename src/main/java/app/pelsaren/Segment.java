package app.pelsaren;

import java.util.List;
import java.util.Objects;

/**
 * One radio segment: the text spoken (texts, and items = prepared RadioSpeechUnits), its slot in the episode, the topic
 * kind (column) and the source it came from. A "library" segment is a ready-made piece that stands
 * alone; RadioPlaybackState.copyAsLibrary makes one from a closing line.
 */
public final class Segment {
    public final String id;
    public final String title;
    public final String text;
    public final RadioSlot slot;
    public final boolean endsGroup;
    public final String topicKind;
    public final List texts;
    public final String source;
    public final boolean bedtime;
    public final List items;
    public final String closingLine;

    public Segment(String id, String title, String text, RadioSlot slot, boolean endsGroup, String topicKind,
            List texts, String source, boolean bedtime, List items, String closingLine) {
        d10.o(id, "id");
        d10.o(text, "text");
        d10.o(slot, "slot");
        d10.o(texts, "texts");
        d10.o(source, "source");
        d10.o(items, "items");
        this.id = id;
        this.title = title;
        this.text = text;
        this.slot = slot;
        this.endsGroup = endsGroup;
        this.topicKind = topicKind;
        this.texts = texts;
        this.source = source;
        this.bedtime = bedtime;
        this.items = items;
        this.closingLine = closingLine;
    }

    /** A library segment stands alone, outside the episode's generated run. */
    public final boolean isStandalone() {
        return "library".equals(this.source);
    }

    /** Every text of the segment already has its prepared speech unit in items. */
    public final boolean isComplete() {
        return this.texts != null && this.items != null && this.items.size() >= this.texts.size();
    }

    /** A generated segment is the one that is charged against the listener's vitality. */
    public final boolean isCharged() {
        return !isStandalone();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Segment)) {
            return false;
        }
        Segment other = (Segment) obj;
        return d10.e(this.id, other.id) && d10.e(this.title, other.title) && d10.e(this.text, other.text)
                && d10.e(this.slot, other.slot) && this.endsGroup == other.endsGroup
                && d10.e(this.topicKind, other.topicKind) && d10.e(this.texts, other.texts)
                && d10.e(this.source, other.source) && this.bedtime == other.bedtime
                && d10.e(this.items, other.items) && d10.e(this.closingLine, other.closingLine);
    }

    public final int hashCode() {
        return Objects.hash(id, title, text, slot, endsGroup, topicKind, texts, source, bedtime, items, closingLine);
    }

    public final String toString() {
        return "Segment(id=" + id + ", title=" + title + ", text=" + text + ", slot=" + slot + ", endsGroup=" + endsGroup
                + ", topicKind=" + topicKind + ", texts=" + texts + ", source=" + source + ", bedtime="
                + bedtime + ", items=" + items + ", closingLine=" + closingLine + ")";
    }
}
