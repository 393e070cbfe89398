/*
 * Classifies animation state names into talk and idle families and picks one of each from an
 * installed set, falling back to "talk1" or "idle_calm" when the set has none. Talk names are
 * "talk" or "talk" followed by digits. Idle names are "idle", "idle_calm" or "idle" followed by
 * digits, so "idle_2" and "talking" match neither family.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class VoiceStates {

    public static final RegexPattern TALK_PATTERN = new RegexPattern("^talk\\d+$");
    public static final RegexPattern IDLE_PATTERN = new RegexPattern("^idle\\d+$");

    public static String normalizeTalkState(String state) {
        // Only the bare "talk" changes; any other value, null included, comes back unchanged.
        return Intrinsics.areEqual(state, "talk") ? "talk1" : state;
    }

    public static List installedIdleStates(Set installed) {
        Intrinsics.checkNotNullParameter(installed, "installed");
        ArrayList result = new ArrayList();
        for (Object obj : installed) {
            if (isIdleState((String) obj)) {
                result.add(obj);
            }
        }
        // A sorted copy is returned, so the set's own iteration order does not decide which state
        // pickIdleState takes.
        return CollectionUtils.sortedCopy(result, new SortKeyComparator(1));
    }

    public static int idleRank(String state) {
        // Ranks idle_calm as 0, numbered idle states as 1, plain idle as 2 and everything else as
        // 3.
        return Intrinsics.areEqual(state, "idle_calm") ? 0 : IDLE_PATTERN.matches(state) ? 1 : Intrinsics.areEqual(state, "idle") ? 2 : 3;
    }

    public static boolean isIdleState(String state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return Intrinsics.areEqual(state, "idle_calm") || Intrinsics.areEqual(state, "idle") || IDLE_PATTERN.matches(state);
    }

    public static boolean isTalkState(String state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return Intrinsics.areEqual(state, "talk") || Intrinsics.areEqual(state, "talk1") || Intrinsics.areEqual(state, "talk2") || TALK_PATTERN.matches(state);
    }

    public static String pickIdleState(Set installed) {
        Intrinsics.checkNotNullParameter(installed, "installed");
        List installedIdleStates = installedIdleStates(installed);
        if (!((Collection) installedIdleStates).isEmpty()) {
            // E.g. {"idle", "talk3", "wave"} gives "idle" here and "talk3" from pickTalkState,
            // while an empty set gives "idle_calm".
            return (String) CollectionUtils.first(installedIdleStates);
        }
        return "idle_calm";
    }

    public static String pickTalkState(Set installed) {
        Intrinsics.checkNotNullParameter(installed, "installed");
        List installedTalkStates = installedTalkStates(installed);
        if (!((Collection) installedTalkStates).isEmpty()) {
            return (String) CollectionUtils.first(installedTalkStates);
        }
        return "talk1";
    }

    public static List installedTalkStates(Set installed) {
        Intrinsics.checkNotNullParameter(installed, "installed");
        ArrayList result = new ArrayList();
        Iterator iterator = installed.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (isTalkState((String) obj)) {
                result.add(obj);
            }
        }
        return CollectionUtils.sortedCopy(result, new SortKeyComparator(2));
    }
}
