/*
 * Describes one wardrobe outfit release and checks it on construction. Both ids must be lowercase
 * slugs, the digest must be 64 lowercase hex characters, the entitlement must not be blank and
 * minPlayerVersion must be positive. Any violation throws IllegalArgumentException, so every
 * instance that exists holds valid values. Equality and hashing cover all eight fields.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.regex.Pattern;

public final class WardrobeRelease {
    public final String outfitId;
    public final String releaseId;
    public final String entitlement;
    public final String digest;
    public final int minPlayerVersion;
    public final String title;
    public final boolean companionVisuals;
    public final String characterId;

    public WardrobeRelease(String outfitId, String releaseId, String entitlement, String digest, int minPlayerVersion, String title, boolean companionVisuals, String characterId) {
        // characterId is checked for null before any field is set.
        KotlinSupport.checkNotNullParameter(characterId, "characterId");
        this.outfitId = outfitId;
        this.releaseId = releaseId;
        this.entitlement = entitlement;
        this.digest = digest;
        this.minPlayerVersion = minPlayerVersion;
        this.title = title;
        this.companionVisuals = companionVisuals;
        this.characterId = characterId;
        // both ids must be lowercase slugs
        Iterable ids = (Iterable) CollectionHelpers.listOf(new String[]{outfitId, releaseId});
        // The list built just above always holds two ids, so this check never skips the loop.
        if (!(ids instanceof Collection) || !((Collection) ids).isEmpty()) {
            for (String id : (Iterable<String>) ids) {
                // One lowercase letter or digit, followed by 1 to 63 letters, digits or hyphens,
                // so an id is 2 to 64 characters long. For example "a" fails and "a-" passes.
                Pattern compile = Pattern.compile("[a-z0-9][a-z0-9-]{1,63}");
                KotlinSupport.checkNotNullExpressionValue(compile, "compile(...)");
                KotlinSupport.checkNotNullParameter(id, "input");
                if (!compile.matcher(id).matches()) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
        }
        String releaseDigest = this.digest;
        Pattern compile = Pattern.compile("[a-f0-9]{64}");
        KotlinSupport.checkNotNullExpressionValue(compile, "compile(...)");
        KotlinSupport.checkNotNullParameter(releaseDigest, "input");
        // Each condition throws on its own. For example a valid digest with minPlayerVersion 0
        // still fails.
        if (!compile.matcher(releaseDigest).matches() || StringUtils.isBlank(this.entitlement) || this.minPlayerVersion <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    /**
     * The release's path under /api/wardrobe/releases/: its outfit id and release id, both
     * lowercase slugs, for example "summer-2/r20240601".
     */
    public final String getReleasePath() {
        return this.outfitId + "/" + this.releaseId;
    }

    /**
     * Returns the same string as getReleasePath.
     */
    public final String releasePath() {
        return getReleasePath();
    }

    public final String getCharacterId() {
        return this.characterId;
    }

    /**
     * Produces the same outfitId/releaseId string as getReleasePath.
     */
    public final String getQualifiedId() {
        return this.outfitId + '/' + this.releaseId;
    }

    public final String getOutfitId() {
        return this.outfitId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WardrobeRelease)) {
            return false;
        }
        WardrobeRelease wardrobeRelease = (WardrobeRelease) other;
        return KotlinSupport.areEqual(this.outfitId, wardrobeRelease.outfitId) && KotlinSupport.areEqual(this.releaseId, wardrobeRelease.releaseId) && KotlinSupport.areEqual(this.entitlement, wardrobeRelease.entitlement) && KotlinSupport.areEqual(this.digest, wardrobeRelease.digest) && this.minPlayerVersion == wardrobeRelease.minPlayerVersion && KotlinSupport.areEqual(this.title, wardrobeRelease.title) && this.companionVisuals == wardrobeRelease.companionVisuals && KotlinSupport.areEqual(this.characterId, wardrobeRelease.characterId);
    }

    @Override
    public final int hashCode() {
        // Chains the hash over outfitId, releaseId, entitlement, digest and minPlayerVersion, with
        // 31 passed to each HashUtils helper.
        int hash = HashUtils.mixInt(this.minPlayerVersion, HashUtils.mixString(this.digest, HashUtils.mixString(this.entitlement, HashUtils.mixString(this.releaseId, this.outfitId.hashCode() * 31, 31), 31), 31), 31);
        String str = this.title;
        // title may be null and then adds 0; companionVisuals and characterId are folded in last.
        return this.characterId.hashCode() + HashUtils.mixBoolean(this.companionVisuals, (hash + (str == null ? 0 : str.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WardrobeRelease(outfitId=");
        sb.append(this.outfitId);
        sb.append(", releaseId=");
        sb.append(this.releaseId);
        sb.append(", entitlement=");
        sb.append(this.entitlement);
        sb.append(", digest=");
        sb.append(this.digest);
        sb.append(", minPlayerVersion=");
        sb.append(this.minPlayerVersion);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", companionVisuals=");
        sb.append(this.companionVisuals);
        sb.append(", characterId=");
        return HashUtils.finishString(sb, this.characterId, ")");
    }
}
