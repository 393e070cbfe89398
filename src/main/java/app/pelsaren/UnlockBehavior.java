package app.pelsaren;

import java.util.List;

/**
 * One behaviour of the affection config: it unlocks once the affection score reaches
 * minAffection (read as threshold / requiredAffection), plays its bundled assets or its remote
 * clips (videos), and may show in the behaviour gallery.
 */
public final class UnlockBehavior {
    public final String id;
    public final String behaviorId;
    public final String category;
    public final int minAffection;
    public final int threshold;
    public final int requiredAffection;
    public final int priority;
    public final List assets;
    /** The remote clips (RemoteAsset). */
    public final List videos;
    public final boolean loop;
    public final int weight;
    /** The message shown when the behaviour unlocks; null when blank. */
    public final String hint;
    public final String displayName;
    public final String galleryDescription;
    /** Fallback gallery text: the unlock message. */
    public final String description;
    public final boolean showInGallery;

    public UnlockBehavior(String id, String category, int minAffection, int priority, List assets, List remoteAssets,
            boolean loop, int weight, String unlockMessage, String displayLabel, String displayDescription,
            boolean showInGallery) {
        this.id = id;
        this.behaviorId = id;
        this.category = category;
        this.minAffection = minAffection;
        this.threshold = minAffection;
        this.requiredAffection = minAffection;
        this.priority = priority;
        this.assets = assets;
        this.videos = remoteAssets;
        this.loop = loop;
        this.weight = weight;
        this.hint = unlockMessage;
        this.displayName = displayLabel;
        this.galleryDescription = displayDescription;
        this.description = unlockMessage;
        this.showInGallery = showInGallery;
    }

    public String toString() {
        return "UnlockBehavior(id=" + id + ", category=" + category + ", minAffection=" + minAffection + ")";
    }
}
