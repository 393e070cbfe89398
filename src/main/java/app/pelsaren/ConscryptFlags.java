/*
 * Sets AVAILABLE once, when the class loads: true only when Conscrypt's Version class loads,
 * Conscrypt reports itself available, and its version is 2.1 or later.
 */
package app.pelsaren;

import org.conscrypt.Conscrypt;

/**
 * Whether a usable Conscrypt (2.1 or later) is on the class path.
 */
public final class ConscryptFlags {
    public static final boolean AVAILABLE;

    static {
        boolean available;
        try {
            // Passing false for initialize only looks the class up, so a missing library shows up
            // as a caught error before Conscrypt is used.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptFlags.class.getClassLoader());
            Conscrypt.Version version = Conscrypt.isAvailable() ? Conscrypt.version() : null;
            // For example, 2.0 fails the minor check, while 3.0 passes on its major number alone.
            available = version != null && (version.major() > 2 || (version.major() == 2 && version.minor() >= 1));
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            available = false;
        }
        AVAILABLE = available;
    }

    private ConscryptFlags() {
    }
}
