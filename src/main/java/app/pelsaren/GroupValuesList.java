package app.pelsaren;

import java.util.AbstractList;

/**
 * The group values of a RegexMatchResult: index 0 is the whole match, a group that did not take
 * part in the match gives "".
 */
public final class GroupValuesList extends AbstractList<String> {
    public final RegexMatchResult result;

    public GroupValuesList(RegexMatchResult result) {
        this.result = result;
    }

    @Override
    public int size() {
        return this.result.matcher.groupCount() + 1;
    }

    @Override
    public String get(int index) {
        String group = this.result.matcher.group(index);
        return group != null ? group : "";
    }
}
