package app.pelsaren;

/**
 * Which funnel an analytics event belongs to: user acquisition (install, login, onboarding) or
 * product use.
 */
public enum AnalyticsSource {
    ACQUISITION,
    PRODUCT
}
