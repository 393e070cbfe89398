package app.pelsaren;

/** One entry that a ResultTracker holds as current or pending. */
public class TrackedEntry {
}
