/*
 * Wraps a finished java.util.regex.Matcher together with the text it searched. Every value is read
 * from the matcher's current state, so the matcher must not be reset or advanced while this object
 * is in use.
 */
package app.pelsaren;

import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatchResult {

    public final CharSequence input;
    public final Matcher matcher;
    public GroupValuesList groups;

    public RegexMatchResult(Matcher matcher, CharSequence charSequence) {
        this.matcher = matcher;
        this.input = charSequence;
    }

    public final a21 range() {
        a21 intRange;
        Matcher matcher = this.matcher;
        // start() and end() give the half-open span of the match: "ab" found at offset 3 gives 3
        // and 5, which are passed to d10.z0.
        intRange = d10.z0(matcher.start(), matcher.end());
        return intRange;
    }

    public final List getGroups() {
        // the group list is created on first use
        if (this.groups == null) {
            this.groups = new GroupValuesList(this);
        }
        GroupValuesList matchGroupList = this.groups;
        return matchGroupList;
    }

    /** Each group's text, group 0 first; "" for a group that took no part in the match. */
    public final List getGroupValues() {
        // groupCount leaves out group 0, so the list holds count + 1 entries. For example, pattern
        // (a)|(b) on "b" gives "b", "", "b".
        int count = this.matcher.groupCount();
        java.util.ArrayList<String> values = new java.util.ArrayList<>(count + 1);
        for (int i = 0; i <= count; i++) {
            String value = this.matcher.group(i);
            values.add(value != null ? value : "");
        }
        return values;
    }
}
