/*
 * Holds the channel buffer size, read once from a system property defaulting to 64.
 */
package app.pelsaren;

public final class ChannelDefaults {
    public static final ChannelDefaults instance = new ChannelDefaults();
    public static final int defaultBufferSize = (int) RuntimeChecks.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
}
