/*
 * Value record for a mini game card with ten final fields: id, title, package version, JSON
 * resource, immersive flag, icon sources, voice-lines flag, rules list and history mode. equals
 * compares all ten fields, hashCode folds them in declaration order with 31 as the multiplier, and
 * toString prints them in that same order.
 */
package app.pelsaren;

import java.util.List;

import org.json.JSONObject;

public final class MiniGameCard {
    public final String id;
    public final String title;
    public final String packageVersion;
    public final JSONObject resource;
    public final boolean immersive;
    public final String androidIcon;
    public final String iconUrl;
    public final boolean voiceLines;
    public final List rules;
    public final String historyMode;

    public MiniGameCard(String str, String str2, String str3, JSONObject jSONObject, boolean z, String str4, String str5, boolean z2, List list, String str6) {
        this.id = str;
        this.title = str2;
        this.packageVersion = str3;
        this.resource = jSONObject;
        this.immersive = z;
        this.androidIcon = str4;
        this.iconUrl = str5;
        this.voiceLines = z2;
        this.rules = list;
        this.historyMode = str6;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MiniGameCard)) {
            return false;
        }
        MiniGameCard miniGameCard = (MiniGameCard) obj;
        // z turns true on the first mismatching field; object fields go through d10.e and the two
        // booleans through ==.
        if (!d10.e(this.id, miniGameCard.id) || !d10.e(this.title, miniGameCard.title) || !d10.e(this.packageVersion, miniGameCard.packageVersion) || !d10.e(this.resource, miniGameCard.resource) || this.immersive != miniGameCard.immersive || !d10.e(this.androidIcon, miniGameCard.androidIcon) || !d10.e(this.iconUrl, miniGameCard.iconUrl) || this.voiceLines != miniGameCard.voiceLines || !d10.e(this.rules, miniGameCard.rules) || !d10.e(this.historyMode, miniGameCard.historyMode)) {
            z = true;
        }
        return !z;
    }

    @Override
    public final int hashCode() {
        // iconUrl is the only field hashed with a null check, where null counts as 0. id, resource
        // and historyMode call hashCode directly, so a null in any of them makes hashCode throw
        // NullPointerException.
        int e = HashUtils.hashString(this.androidIcon, HashUtils.hashBoolean(this.immersive, (this.resource.hashCode() + HashUtils.hashString(this.packageVersion, HashUtils.hashString(this.title, this.id.hashCode() * 31, 31), 31)) * 31, 31), 31);
        String str = this.iconUrl;
        // rules and voiceLines are folded in last, and historyMode's hash is then added without a
        // further multiply.
        return this.historyMode.hashCode() + IdGenerator.hashList(this.rules, HashUtils.hashBoolean(this.voiceLines, (e + (str == null ? 0 : str.hashCode())) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MiniGameCard(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", packageVersion=");
        sb.append(this.packageVersion);
        sb.append(", resource=");
        sb.append(this.resource);
        sb.append(", immersive=");
        sb.append(this.immersive);
        sb.append(", androidIcon=");
        sb.append(this.androidIcon);
        sb.append(", iconUrl=");
        sb.append(this.iconUrl);
        sb.append(", voiceLines=");
        sb.append(this.voiceLines);
        sb.append(", rules=");
        sb.append(this.rules);
        sb.append(", historyMode=");
        return HashUtils.appendAndBuild(sb, this.historyMode, ")");
    }

    /** The package the card stands for: its game id. */
    public String getPackageId() {
        return this.id;
    }
}
