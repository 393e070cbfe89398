/*
 * Immutable record describing a playback asset by capability, sha256 digest, byte size, url, file,
 * pack id and pack version, compared by value over all seven fields.
 */
package app.pelsaren;

public final class PlaybackAsset {
    public final String capability;
    public final String sha256;
    public final long sizeBytes;
    public final String url;
    public final String file;
    public final String packId;
    public final int packVersion;

    public PlaybackAsset(String capability, String str2, long j, String str3, String str4, String str5, int i) {
        // Only capability is checked here, and hashCode calls capability.hashCode() directly, so
        // it must be non-null; the other strings are hashed through HashUtils.mixString.
        Intrinsics.checkNotNullParameter(capability, "capability");
        this.capability = capability;
        this.sha256 = str2;
        this.sizeBytes = j;
        this.url = str3;
        this.file = str4;
        this.packId = str5;
        this.packVersion = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackAsset)) {
            return false;
        }
        PlaybackAsset assetDescriptor = (PlaybackAsset) obj;
        // sizeBytes and packVersion compare as primitives and the five strings through
        // Intrinsics.areEqual; any difference makes the two assets unequal.
        if (!Intrinsics.areEqual(this.capability, assetDescriptor.capability) || !Intrinsics.areEqual(this.sha256, assetDescriptor.sha256) || this.sizeBytes != assetDescriptor.sizeBytes || !Intrinsics.areEqual(this.url, assetDescriptor.url) || !Intrinsics.areEqual(this.file, assetDescriptor.file) || !Intrinsics.areEqual(this.packId, assetDescriptor.packId) || this.packVersion != assetDescriptor.packVersion) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash chains the fields in declaration order with 31 passed to every mixing step:
        // capability's hash comes first, sizeBytes is mixed in through IdGenerator.mixLong, and
        // packVersion's hash is added last.
        return Integer.hashCode(this.packVersion) + HashUtils.mixString(this.packId, HashUtils.mixString(this.file, HashUtils.mixString(this.url, IdGenerator.mixLong(this.sizeBytes, HashUtils.mixString(this.sha256, this.capability.hashCode() * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // The printed label is PlaybackAssetDescriptor, so the string form does not begin with the
        // class name.
        StringBuilder sb = new StringBuilder("PlaybackAssetDescriptor(capability=");
        sb.append(this.capability);
        sb.append(", sha256=");
        sb.append(this.sha256);
        sb.append(", sizeBytes=");
        sb.append(this.sizeBytes);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", file=");
        sb.append(this.file);
        sb.append(", packId=");
        sb.append(this.packId);
        sb.append(", packVersion=");
        return IdGenerator.appendTail(sb, this.packVersion, ")");
    }
}
