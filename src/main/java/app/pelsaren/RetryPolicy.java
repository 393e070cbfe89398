package app.pelsaren;

/** Type of ServiceState's primaryRetry, secondaryRetry and tertiaryRetry; the code reads no member of it. */
public final class RetryPolicy {
}
