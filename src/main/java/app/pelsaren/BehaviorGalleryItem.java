/*
 * An immutable card model for the behaviour gallery with value equality. The adapter's diff
 * callback matches cards by id and uses equals to decide whether a matched card needs rebinding.
 */
package app.pelsaren;

import java.util.List;

/**
 * One card of the behaviour gallery: the behaviour's id, title and description, the affection it
 * needs, whether it is unlocked, its preview state, the clips to play (PreviewSource) and
 * whether they loop.
 */
public final class BehaviorGalleryItem {
    public final String id;
    public final String title;
    public final String description;
    public final int requiredAffection;
    public final boolean unlocked;
    /**
     * The state is compared by identity, which is enough because it is an enum constant.
     */
    public final BehaviorPreviewState state;
    /**
     * The sources are compared with list equality, so the same clips in another order count as a
     * change.
     */
    public final List sources;
    public final boolean loop;

    public BehaviorGalleryItem(String id, String title, String description, int requiredAffection, boolean unlocked,
            BehaviorPreviewState state, List sources, boolean loop) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.requiredAffection = requiredAffection;
        this.unlocked = unlocked;
        this.state = state;
        this.sources = sources;
        this.loop = loop;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BehaviorGalleryItem)) {
            return false;
        }
        BehaviorGalleryItem item = (BehaviorGalleryItem) other;
        // Intrinsics.areEqual treats two nulls as equal.
        return Intrinsics.areEqual(id, item.id) && Intrinsics.areEqual(title, item.title)
                && Intrinsics.areEqual(description, item.description) && requiredAffection == item.requiredAffection
                && unlocked == item.unlocked && state == item.state && Intrinsics.areEqual(sources, item.sources)
                && loop == item.loop;
    }

    /**
     * Fields are combined in the same order as in equals, with factor 31. Only description is
     * checked for null; id, title, state and sources are dereferenced directly.
     */
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + requiredAffection;
        result = result * 31 + Boolean.hashCode(unlocked);
        result = result * 31 + state.hashCode();
        result = result * 31 + sources.hashCode();
        return result * 31 + Boolean.hashCode(loop);
    }
}
