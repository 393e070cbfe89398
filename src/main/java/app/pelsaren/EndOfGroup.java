/*
 * Singleton SleepTimer value with no state. Every EndOfGroup equals every other, all of them
 * return one fixed hash code to agree with equals, and toString gives the class name.
 */
package app.pelsaren;

public final class EndOfGroup extends SleepTimer {
    public static final EndOfGroup instance = new EndOfGroup();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EndOfGroup)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1143375263;
    }

    @Override
    public final String toString() {
        return "EndOfGroup";
    }
}
