package app.pelsaren;

/** Holds speech back while a phrase clip plays; armed while a phrase is expected. */
public final class PhraseGate {
    public PhraseMode mode = PhraseMode.IDLE;
    public boolean armed;
}
