package app.pelsaren;

public abstract class ColorDefaults {

    public static final BinaryFrame Kind_Line;

    static {
        // Makes sure BinaryFrame is initialised before decoding.
        BinaryFrame frame = BinaryFrame.DEFAULT;
        // Decoded once during class initialisation and shared by all users.
        Kind_Line = AnalyticsTracker.decodeHex("000000ffff");
    }
}
