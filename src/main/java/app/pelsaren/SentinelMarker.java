/*
 * Member-less marker interface; implementing it adds no methods or state.
 */
package app.pelsaren;

public interface SentinelMarker {}
