/*
 * Value type for one playback pack entry, with field-by-field equality, a matching hash and a
 * readable toString. All twelve fields are final, but the four lists are stored as the caller
 * passed them. Two descriptors are equal only when every field matches.
 */
package app.pelsaren;

import java.util.List;

public final class PlaybackPackDescriptor {
    public final List assets;
    public final List capabilities;
    public final PackState deliveryTier;
    public final String id;
    public final int minPlayerVersion;
    public final List migratesAssetsFrom;
    public final boolean required;
    public final List replacesPackIds;
    public final String sha256;
    public final long sizeBytes;
    public final String url;
    public final int version;

    /**
     * The four lists are checked for null and stored without copying, so a caller that later
     * changes one also changes this descriptor's equality and hash.
     */
    public PlaybackPackDescriptor(String id, int version, String sha256, long sizeBytes, String url, boolean required, int minPlayerVersion, PackState deliveryTier, List replacesPackIds, List migratesAssetsFrom, List capabilities, List assets) {
        Intrinsics.checkNotNullParameter(replacesPackIds, "replacesPackIds");
        Intrinsics.checkNotNullParameter(migratesAssetsFrom, "migratesAssetsFrom");
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(assets, "assets");
        // id, sha256 and url are not null-checked. hashCode calls id.hashCode() directly, so a
        // null id throws NullPointerException there.
        this.id = id;
        this.version = version;
        this.sha256 = sha256;
        this.sizeBytes = sizeBytes;
        this.url = url;
        this.required = required;
        this.minPlayerVersion = minPlayerVersion;
        // deliveryTier is not null-checked either, and hashCode calls its hashCode() directly.
        this.deliveryTier = deliveryTier;
        this.replacesPackIds = replacesPackIds;
        this.migratesAssetsFrom = migratesAssetsFrom;
        this.capabilities = capabilities;
        this.assets = assets;
    }

    @Override
    public final boolean equals(Object other) {
        // Returning early on identity skips comparing the lists.
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof PlaybackPackDescriptor)) {
            return false;
        }
        PlaybackPackDescriptor that = (PlaybackPackDescriptor) other;
        // Strings and lists go through Intrinsics.areEqual, which treats two nulls as equal.
        // Primitives and deliveryTier are compared with ==, so two PackState values must be the
        // same object.
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (this.version != that.version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, that.sha256)) {
            return false;
        }
        if (this.sizeBytes != that.sizeBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (this.required != that.required) {
            return false;
        }
        if (this.minPlayerVersion != that.minPlayerVersion) {
            return false;
        }
        if (this.deliveryTier != that.deliveryTier) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replacesPackIds, that.replacesPackIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.migratesAssetsFrom, that.migratesAssetsFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.capabilities, that.capabilities)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assets, that.assets)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same twelve fields as equals, starting from id.hashCode() * 31 and passing 31
        // to each mixing helper. Equal descriptors therefore hash alike.
        return this.assets.hashCode() + IdGenerator.mixList(this.capabilities, IdGenerator.mixList(this.migratesAssetsFrom, IdGenerator.mixList(this.replacesPackIds, (this.deliveryTier.hashCode() + HashUtils.mixInt(this.minPlayerVersion, HashUtils.mixBoolean(this.required, HashUtils.mixString(this.url, IdGenerator.mixLong(this.sizeBytes, HashUtils.mixString(this.sha256, HashUtils.mixInt(this.version, this.id.hashCode() * 31, 31), 31), 31), 31), 31), 31)) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, for example PlaybackPackDescriptor(id=...,
        // version=3, ...), with sha256 and url in full.
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackPackDescriptor(id=");
        sb.append(this.id);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", sha256=");
        sb.append(this.sha256);
        sb.append(", sizeBytes=");
        sb.append(this.sizeBytes);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", required=");
        sb.append(this.required);
        sb.append(", minPlayerVersion=");
        sb.append(this.minPlayerVersion);
        sb.append(", deliveryTier=");
        sb.append(this.deliveryTier);
        sb.append(", replacesPackIds=");
        sb.append(this.replacesPackIds);
        sb.append(", migratesAssetsFrom=");
        sb.append(this.migratesAssetsFrom);
        sb.append(", capabilities=");
        sb.append(this.capabilities);
        sb.append(", assets=");
        sb.append(this.assets);
        sb.append(")");
        return sb.toString();
    }
}
