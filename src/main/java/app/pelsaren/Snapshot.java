package app.pelsaren;

/**
 * Immutable value recording a channel, its source, an installer package and a build channel; it is
 * compared and hashed over all four fields.
 */
public final class Snapshot {

    public final String channel;
    public final String channelSource;
    public final String installerPackage;
    public final String buildChannel;

    public Snapshot(String str, String str2, String str3, String str4) {
        this.channel = str;
        this.channelSource = str2;
        this.installerPackage = str3;
        this.buildChannel = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Snapshot)) {
            return false;
        }
        Snapshot snapshot = (Snapshot) obj;
        return KotlinChecks.areEqual(this.channel, snapshot.channel) && KotlinChecks.areEqual(this.channelSource, snapshot.channelSource) && KotlinChecks.areEqual(this.installerPackage, snapshot.installerPackage) && KotlinChecks.areEqual(this.buildChannel, snapshot.buildChannel);
    }

    @Override
    public final int hashCode() {
        // installerPackage may be null and then contributes 0. channel and buildChannel are
        // dereferenced directly and must be non-null.
        return this.buildChannel.hashCode() + ((HashUtils.hashStep(this.channelSource, this.channel.hashCode() * 31, 31) + (this.installerPackage == null ? 0 : this.installerPackage.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // A null installerPackage is printed as "null" by the StringBuilder.
        StringBuilder sbU = new StringBuilder("Snapshot(channel=");
        sbU.append(this.channel);
        sbU.append(", channelSource=");
        sbU.append(this.channelSource);
        sbU.append(", installerPackage=");
        sbU.append(this.installerPackage);
        sbU.append(", buildChannel=");
        return HashUtils.finish(sbU, this.buildChannel, ")");
    }
}
