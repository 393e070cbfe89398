/*
 * Abstract ContentFragment base that keeps an insertion-ordered, duplicate-free set of lines
 * already seen.
 */
package app.pelsaren;

import java.util.LinkedHashSet;

public abstract class DedupBase extends ContentFragment {
    public final LinkedHashSet seenLines = new LinkedHashSet<>();
}
