package app.pelsaren;

/**
 * Base type of task listeners; declares no members.
 */
public interface BaseListener {
}
