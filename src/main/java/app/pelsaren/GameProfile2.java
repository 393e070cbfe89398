/*
 * Immutable game profile holding an id, a name, exact package names and package prefixes, welcome
 * and idle script ids, a genre, an icon URL and a moment profile. The nine-argument constructor
 * runs every value through checkParameter, and the shorter constructors fill defaults before
 * delegating to it. copy builds a new profile field by field from a bitmask. Equality, hashing and
 * the string form all cover the same nine fields.
 */
package app.pelsaren;

import java.util.List;
import java.util.Set;

public final class GameProfile2 {

    public final String id;

    public final String name;

    public final Set packages;

    public final List packagePrefixes;

    public final String welcomeScriptId;

    public final String idleScriptId;

    public final String genre;

    public final String iconUrl;

    public final MomentProfile momentProfile;

    public GameProfile2(String str, String str2, Set set, EmptyItems emptyList, String str3, int i) {
        // Bits of i pick defaults: 8 sets the prefix list to EmptyItems.INSTANCE, 64 the genre to
        // "", 128 the icon URL to "" and 256 a new MomentProfile. Welcome and idle ids are always
        // "start" and "idle". With bit 128 or 256 clear, null is passed for that field and reaches
        // the main constructor's checks; e.g. i = 456 sets all four defaults.
        this(str, str2, set, (i & 8) != 0 ? EmptyItems.INSTANCE : emptyList, "start", "idle", (i & 64) != 0 ? "" : str3, (i & 128) != 0 ? "" : null, (i & 256) != 0 ? new MomentProfile() : null);
    }

    /** A profile with the default "start"/"idle" scripts, no icon and a default moment profile; a null genre is "". */
    public GameProfile2(String id, String name, Set<String> packages, List<String> packagePrefixes, String genre) {
        this(id, name, packages, packagePrefixes, "start", "idle", genre != null ? genre : "", "", new MomentProfile());
    }

    public GameProfile2(String str, String str2, Set set, List list, String str3, String str4, String str5, String str6, MomentProfile momentProfile) {
        // Each argument is checked under its field name before any field is assigned.
        RuntimeHelpers.checkParameter(str, "id");
        RuntimeHelpers.checkParameter(str2, "name");
        RuntimeHelpers.checkParameter(set, "packages");
        RuntimeHelpers.checkParameter(list, "packagePrefixes");
        RuntimeHelpers.checkParameter(str3, "welcomeScriptId");
        RuntimeHelpers.checkParameter(str4, "idleScriptId");
        RuntimeHelpers.checkParameter(str5, "genre");
        RuntimeHelpers.checkParameter(str6, "iconUrl");
        RuntimeHelpers.checkParameter(momentProfile, "momentProfile");
        this.id = str;
        this.name = str2;
        this.packages = set;
        this.packagePrefixes = list;
        this.welcomeScriptId = str3;
        this.idleScriptId = str4;
        this.genre = str5;
        this.iconUrl = str6;
        this.momentProfile = momentProfile;
    }

    /**
     * Each set bit of i keeps that field from the source: 1 id, 2 name, 4 packages, 8 prefixes, 16
     * welcome, 32 idle, 64 genre, 128 icon URL, 256 moment profile. A clear bit takes str for the
     * name, str2 for the genre, str3 for the icon URL and null for every other field, and every
     * value then goes through checkParameter. E.g. i = 509 keeps everything except the name, which
     * becomes str.
     */
    public static GameProfile2 copy(GameProfile2 gameProfile2, String str, String str2, String str3, int i) {
        String str4;
        Set set;
        String str5;
        String str6;
        MomentProfile momentProfile = null;
        if ((i & 1) != 0) {
            str4 = gameProfile2.id;
        } else {
            str4 = null;
        }
        String str8 = (i & 2) != 0 ? gameProfile2.name : str;
        if ((i & 4) != 0) {
            set = gameProfile2.packages;
        } else {
            set = null;
        }
        List list = (i & 8) != 0 ? gameProfile2.packagePrefixes : null;
        if ((i & 16) != 0) {
            str5 = gameProfile2.welcomeScriptId;
        } else {
            str5 = null;
        }
        if ((i & 32) != 0) {
            str6 = gameProfile2.idleScriptId;
        } else {
            str6 = null;
        }
        String str9 = (i & 64) != 0 ? gameProfile2.genre : str2;
        String str10 = (i & 128) != 0 ? gameProfile2.iconUrl : str3;
        if ((i & 256) != 0) {
            momentProfile = gameProfile2.momentProfile;
        }
        RuntimeHelpers.checkParameter(str4, "id");
        RuntimeHelpers.checkParameter(str8, "name");
        RuntimeHelpers.checkParameter(set, "packages");
        RuntimeHelpers.checkParameter(list, "packagePrefixes");
        RuntimeHelpers.checkParameter(str5, "welcomeScriptId");
        RuntimeHelpers.checkParameter(str6, "idleScriptId");
        RuntimeHelpers.checkParameter(str9, "genre");
        RuntimeHelpers.checkParameter(str10, "iconUrl");
        RuntimeHelpers.checkParameter(momentProfile, "momentProfile");
        return new GameProfile2(str4, str8, set, list, str5, str6, str9, str10, momentProfile);
    }

    /** The welcome this game is greeted with: its welcome script id. */
    public final String getWelcomeMessage() {
        return this.welcomeScriptId;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameProfile2)) {
            return false;
        }
        GameProfile2 gameProfile2 = (GameProfile2) obj;
        if (!RuntimeHelpers.areEqual(this.id, gameProfile2.id)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.name, gameProfile2.name)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.packages, gameProfile2.packages)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.packagePrefixes, gameProfile2.packagePrefixes)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.welcomeScriptId, gameProfile2.welcomeScriptId)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.idleScriptId, gameProfile2.idleScriptId)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.genre, gameProfile2.genre)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.iconUrl, gameProfile2.iconUrl)) {
            return false;
        }
        if (!RuntimeHelpers.areEqual(this.momentProfile, gameProfile2.momentProfile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the fields in declaration order through HashUtils and IdGenerator, starting from
        // id.hashCode()*31 and adding momentProfile.hashCode() last.
        return this.momentProfile.hashCode() + HashUtils.hashString(this.iconUrl, HashUtils.hashString(this.genre, HashUtils.hashString(this.idleScriptId, HashUtils.hashString(this.welcomeScriptId, IdGenerator.hashList(this.packagePrefixes, (this.packages.hashCode() + HashUtils.hashString(this.name, this.id.hashCode() * 31, 31)) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The label reads GameProfile, not the class name.
        return "GameProfile(id=" + this.id + ", name=" + this.name + ", packages=" + this.packages + ", packagePrefixes=" + this.packagePrefixes + ", welcomeScriptId=" + this.welcomeScriptId + ", idleScriptId=" + this.idleScriptId + ", genre=" + this.genre + ", iconUrl=" + this.iconUrl + ", momentProfile=" + this.momentProfile + ")";
    }
}
