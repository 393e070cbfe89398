package app.pelsaren;

/**
 * The id of this process's analytics session; a new random id is set at each app start.
 */
public abstract class AnalyticsSession {
    public static volatile String sessionId;
}
