/*
 * Exposes a chat session, a name and candidate gate thresholds.
 */
package app.pelsaren;

public interface ChatSource {
    ChatSession getSession();

    String getName();

    CandidateGateThresholds getConfig();
}
