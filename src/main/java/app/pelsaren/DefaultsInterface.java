/*
 * Exposes the shared ChannelDefaults instance as a constant to implementers.
 */
package app.pelsaren;

public interface DefaultsInterface {

    ChannelDefaults defaults = ChannelDefaults.instance;
}
