package app.pelsaren;

/** Youth-mode setting kept in the old device-wide keys: the flag and the PIN's salt and hash. */
public final class LegacyYouthModeSettings {
    public final boolean enabled;
    public final String pinSalt;
    public final String pinHash;

    public LegacyYouthModeSettings(boolean enabled, String pinSalt, String pinHash) {
        this.enabled = enabled;
        this.pinSalt = pinSalt;
        this.pinHash = pinHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegacyYouthModeSettings)) {
            return false;
        }
        LegacyYouthModeSettings other = (LegacyYouthModeSettings) obj;
        return this.enabled == other.enabled && d10.e(this.pinSalt, other.pinSalt) && d10.e(this.pinHash, other.pinHash);
    }

    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(this.enabled) * 31 + (this.pinSalt == null ? 0 : this.pinSalt.hashCode());
        return hash * 31 + (this.pinHash == null ? 0 : this.pinHash.hashCode());
    }

    @Override
    public final String toString() {
        return "LegacyYouthModeSettings(enabled=" + this.enabled + ", pinSalt=" + this.pinSalt + ", pinHash=" + this.pinHash + ")";
    }
}
