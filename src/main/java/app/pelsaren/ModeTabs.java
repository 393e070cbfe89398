/*
 * Holds a fixed list of three mode keys in this order: recent, popular, mini.
 */
package app.pelsaren;

import java.util.List;

public abstract class ModeTabs {
    public static final List modes = ResultKt.listOf(new String[]{"recent", "popular", "mini"});
}
