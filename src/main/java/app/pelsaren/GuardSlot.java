package app.pelsaren;

/* Holds the token of the turn that currently owns the speaker, or null. */
public final class GuardSlot {
    public volatile Object current;
}
