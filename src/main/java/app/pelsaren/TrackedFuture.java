/*
 * Combines Future and ImageTarget into one type and adds no members.
 */
package app.pelsaren;

import java.util.concurrent.Future;

public interface TrackedFuture extends Future, ImageTarget {
}
