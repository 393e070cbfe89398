/*
 * Value object for one tracking event, passed around as an OverlayAction. equals and hashCode
 * cover all six fields, so two events with the same contents are interchangeable as keys.
 */
package app.pelsaren;

import java.util.Objects;

/**
 * 埋点事件，toString 形如 Track(event=..., segment=..., ...)。
 */
public final class TrackEvent implements OverlayAction {

    public final String event;
    public final Segment segment;
    public final PlanMode reaction;
    public final Long durationMs;
    public final String stage;
    public final String reason;

    /* defaultsMask 中置位的参数（0x2 起依次对应 segment..reason）一律取 null。 */
    public TrackEvent(String event, Segment segment, PlanMode reaction,
                      Long durationMs, String stage, String reason, int defaultsMask) {
        this.event = event;
        // Bit 0x1 is never tested, so event is always kept. Example: mask 0x0A nulls segment and
        // durationMs and keeps reaction, stage and reason as given.
        this.segment = (defaultsMask & 2) != 0 ? null : segment;
        this.reaction = (defaultsMask & 4) != 0 ? null : reaction;
        this.durationMs = (defaultsMask & 8) != 0 ? null : durationMs;
        this.stage = (defaultsMask & 0x10) != 0 ? null : stage;
        this.reason = (defaultsMask & 0x20) != 0 ? null : reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackEvent)) {
            return false;
        }
        TrackEvent other = (TrackEvent) o;
        if (!Objects.equals(this.event, other.event)) {
            return false;
        }
        if (!Objects.equals(this.segment, other.segment)) {
            return false;
        }
        // reaction is compared by identity, unlike the other fields, which use Objects.equals.
        if (this.reaction != other.reaction) {
            return false;
        }
        if (!Objects.equals(this.durationMs, other.durationMs)) {
            return false;
        }
        if (!Objects.equals(this.stage, other.stage)) {
            return false;
        }
        if (!Objects.equals(this.reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // event is dereferenced without a null check, so hashCode needs a non-null event. Each
        // later field is added and then multiplied by 31, with null counting as 0, and reason is
        // added last without a multiply.
        int result = event.hashCode() * 31;
        result = (result + (segment == null ? 0 : segment.hashCode())) * 31;
        result = (result + (reaction == null ? 0 : reaction.hashCode())) * 31;
        result = (result + (durationMs == null ? 0 : durationMs.hashCode())) * 31;
        result = (result + (stage == null ? 0 : stage.hashCode())) * 31;
        return result + (reason != null ? reason.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Absent fields from segment through stage print as null; reason and the closing
        // parenthesis are handed to ConcatHelper.finish.
        return ConcatHelper.finish(new StringBuilder("Track(event=").append(event).append(", segment=").append(segment)
                .append(", reaction=").append(reaction).append(", durationMs=").append(durationMs)
                .append(", stage=").append(stage).append(", reason="), reason, ")");
    }
}
