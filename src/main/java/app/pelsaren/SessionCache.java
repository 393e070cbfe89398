/*
 * Holds at most one confirmed game session and classifies moment responses. getValidSession is
 * synchronized and returns the cached session only when both the game id and the session id match
 * and the session has not expired; otherwise it clears the cache. isSuppressed is a static rule
 * over phase state, outcome and confidence.
 */
package app.pelsaren;

public final class SessionCache {
    public ConfirmedGameState session;
    public int count;
    public long cachedAt;

    /**
     * A mismatch, or a check at exactly expiresAtMs, drops the cached entry, so a later call with
     * the original ids also gets null; for example, expiresAtMs 5000 and now 5000 clear it.
     */
    public final synchronized ConfirmedGameState getValidSession(long now, String gameId, String sessionId) {
        ConfirmedGameState cachedSession;
        KotlinSupport.checkParameter(gameId, "gameId");
        KotlinSupport.checkParameter(sessionId, "sessionId");
        cachedSession = this.session;
        if (cachedSession == null) {
            cachedSession = null;
        } else if (!KotlinSupport.areEqual(cachedSession.gameId, gameId) || !KotlinSupport.areEqual(cachedSession.sessionId, sessionId) || now >= cachedSession.expiresAtMs) {
            this.session = null;
            cachedSession = null;
        }
        return cachedSession;
    }

    /**
     * Strong signals are never suppressed: combat or danger, victory or defeat, and idle, gameplay
     * or result states at confidence 0.72 or more. A highlight with an EXIT transition is kept.
     * Anything else is suppressed only for outcome NONE or state PLAYING or UNKNOWN; for example,
     * PLAYING with outcome NONE at 0.5 is suppressed.
     */
    public static boolean isSuppressed(MomentResponse momentResponse) {
        if (momentResponse.state == PhaseState.COMBAT || momentResponse.state == PhaseState.DANGER) {
            return false;
        }
        if (momentResponse.moment == Outcome.VICTORY || momentResponse.moment == Outcome.DEFEAT) {
            return false;
        }
        if (momentResponse.state == PhaseState.IDLE && momentResponse.confidence >= 0.72f) {
            return false;
        }
        if (PhaseRules.isGameplay(momentResponse.state) && momentResponse.confidence >= 0.72f) {
            return false;
        }
        if (momentResponse.state == PhaseState.RESULT && momentResponse.confidence >= 0.72f) {
            return false;
        }
        if (momentResponse.moment != Outcome.HIGHLIGHT || momentResponse.transition != HighlightAction.EXIT) {
            return momentResponse.moment == Outcome.NONE || momentResponse.state == PhaseState.PLAYING || momentResponse.state == PhaseState.UNKNOWN;
        }
        return false;
    }
}
