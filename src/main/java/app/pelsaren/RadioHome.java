/*
 * Value holder for the radio home state: an enabled flag, a subtitle, a subtitleKind and a music
 * list. equals compares them field by field, and hashCode and toString use all four. The
 * constructor passes subtitle to d10.o but not subtitleKind or music.
 */
package app.pelsaren;

import java.util.List;

public final class RadioHome {
    public final boolean enabled;
    public final List music;
    public final String subtitle;
    public final String subtitleKind;

    public RadioHome(String str, String str2, List list, boolean z) {
        d10.o(str, "subtitle");
        this.enabled = z;
        this.subtitle = str;
        this.subtitleKind = str2;
        this.music = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioHome)) {
            return false;
        }
        RadioHome radioHome = (RadioHome) obj;
        // The boolean is compared first, before the two strings and the list.
        if (this.enabled != radioHome.enabled) {
            return false;
        }
        if (!d10.e(this.subtitle, radioHome.subtitle)) {
            return false;
        }
        if (!d10.e(this.subtitleKind, radioHome.subtitleKind)) {
            return false;
        }
        if (!d10.e(this.music, radioHome.music)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash starts from Boolean.hashCode(enabled) * 31, folds in subtitle and then
        // subtitleKind through HashUtils.combineHash with 31 passed each time, and adds
        // music.hashCode(), so music must be non-null here.
        return this.music.hashCode() + HashUtils.combineHash(this.subtitleKind, HashUtils.combineHash(this.subtitle, Boolean.hashCode(this.enabled) * 31, 31), 31);
    }

    public final String toString() {
        return "RadioHome(enabled=" + this.enabled + ", subtitle=" + this.subtitle + ", subtitleKind=" + this.subtitleKind + ", music=" + this.music + ")";
    }
}
