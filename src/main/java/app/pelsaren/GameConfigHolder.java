/*
 * Wraps a GamePolicy as a ChatSource: it keeps the policy's name, builds gate thresholds from its
 * single threshold, and owns one SessionTiming that every getSession call returns.
 */
package app.pelsaren;

public final class GameConfigHolder implements ChatSource {
    public final CandidateGateThresholds config;
    public final String name;
    public final SessionTiming session;

    public GameConfigHolder(GamePolicy policyConfig) {
        String name = policyConfig.name;
        this.name = name;
        float threshold = policyConfig.threshold;
        // The policy threshold fills the five middle slots, while 0.02f and 415 are fixed.
        this.config = new CandidateGateThresholds(0.02f, threshold, threshold, threshold, threshold, threshold, 415);
        this.session = new SessionTiming();
    }

    @Override
    public final SessionTiming getSession() {
        return this.session;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final CandidateGateThresholds getConfig() {
        return this.config;
    }
}
