/*
 * Presents a regex match's groups as a read-only list of strings, with index 0 holding the whole
 * match and each capture group following in order.
 */
package app.pelsaren;

public final class MatchGroupList extends ReadOnlyList {
    public final RegexMatchResult matchResult;

    public MatchGroupList(RegexMatchResult regexMatchResult) {
        this.matchResult = regexMatchResult;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-String argument can equal no element, so it short-circuits before the base search;
        // indexOf and lastIndexOf do the same and return -1.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final Object get(int i) {
        String strGroup = this.matchResult.matcher.group(i);
        // Matcher.group returns null for a group that took no part in the match, and the list
        // reports it as an empty string.
        return strGroup == null ? "" : strGroup;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public final int getSize() {
        // groupCount excludes group 0, hence the +1; a pattern with no groups gives size 1.
        return this.matchResult.matcher.groupCount() + 1;
    }
}
