package app.pelsaren;

/** What a cooldown holds back (a probe, a speech kind); marker type with no members. */
public interface CooldownTarget {
}
