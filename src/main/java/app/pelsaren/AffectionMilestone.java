package app.pelsaren;

/**
 * A relationship milestone on the affection page: a behaviour that unlocks at requiredAffection,
 * its display name, and whether the current score has reached it.
 */
public final class AffectionMilestone {
    public final String id;
    public final String name;
    public final int requiredAffection;
    public final boolean unlocked;

    public AffectionMilestone(String id, String name, int requiredAffection, boolean unlocked) {
        this.id = id;
        this.name = name;
        this.requiredAffection = requiredAffection;
        this.unlocked = unlocked;
    }
}
