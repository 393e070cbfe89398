package app.pelsaren;

/**
 * The page AdventureActivity shows: the catalog home, a story's intro, the records list or a running
 * session.
 */
public enum RequestPageId {
    HOME,
    INTRO,
    RECORDS,
    SESSION
}
