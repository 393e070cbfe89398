package app.pelsaren;

/** Type of ServiceState's config; the code reads no member of it. */
public final class ServiceConfig {
}
