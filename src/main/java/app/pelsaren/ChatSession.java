package app.pelsaren;

/**
 * The session part of a ChatSource (game profiles): the timing or session settings it supplies.
 */
public interface ChatSession {
}
