package app.pelsaren;

/**
 * The handle of one nested adapter's session in a concatenated list; a SessionFactory creates it
 * for a global view type and wraps it in a RangeMapper.
 */
public class SessionHandle {
}
