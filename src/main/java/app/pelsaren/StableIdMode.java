/*
 * Three modes: no stable IDs, isolated stable IDs, or shared ones.
 */
package app.pelsaren;

public enum StableIdMode {
    NO_STABLE_IDS,
    ISOLATED_STABLE_IDS,
    SHARED_STABLE_IDS
}
