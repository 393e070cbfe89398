package app.pelsaren;

/**
 * The game adapter of games without their own: built-in gate thresholds (every default bit set)
 * and the standard session timing.
 */
public final class DefaultAdapter implements ChatSource {
    public static final DefaultAdapter DEFAULT = new DefaultAdapter();
    public static final CandidateGateThresholds THRESHOLDS = new CandidateGateThresholds(0f, 0f, 0f, 0f, 0f, 0f, 8191);
    public static final SessionTiming TIMING = new SessionTiming(0.35f, 0.8f, 4000L, 30000L);

    private DefaultAdapter() {
    }

    @Override
    public final CandidateGateThresholds getConfig() {
        return THRESHOLDS;
    }

    @Override
    public final String getName() {
        return "default";
    }

    @Override
    public final SessionTiming getSession() {
        return TIMING;
    }
}
