package app.pelsaren;

/**
 * Base type of ExtendedHandler; declares no members.
 */
public interface BaseHandler {
}
