/*
 * One Comparator whose sortKind, fixed at construction, selects the ordering and the element type
 * that compare casts to. Passing elements of any other type throws ClassCastException. Most kinds
 * compare a single field in ascending order, while kinds 11 to 18, 24 and 28 reverse it. Kinds 0
 * and 3 both go through compareViews, and kind 2 applies a chain of tie-breakers. Any kind above
 * 28, or a negative kind, compares strings from their fifth character on.
 */
package app.pelsaren;

import android.app.usage.UsageStats;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final int sortKind;

    public SortComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    /**
     * For kind 0 this orders by Z, highest first; for any other kind it orders by top edge,
     * ascending.
     */
    public final int compareViews(View first, View second) {
        switch (sortKind) {
            case 0:
                WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                float z1 = ViewCompat.getZ(first);
                float z2 = ViewCompat.getZ(second);
                // For example, Z values 4 and 1 give -1, so the raised view sorts before the lower
                // one.
                if (z1 > z2) {
                    return -1;
                }
                if (z1 < z2) {
                    return 1;
                }
                return 0;
            default:
                return first.getTop() - second.getTop();
        }
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        int kind = sortKind;
        int result = 0;
        switch (kind) {
            case 0:
                return compareViews((View) left, (View) right);
            case 1: {
                RankedEntry firstEntry = (RankedEntry) left;
                RankedEntry secondEntry = (RankedEntry) right;
                // Ascending by value; for example, values 3 and 7 give -4.
                return firstEntry.value - secondEntry.value;
            }
            case 2: {
                ScrollItem firstItem = (ScrollItem) left;
                ScrollItem secondItem = (ScrollItem) right;
                RecyclerView recyclerView = firstItem.recyclerView;
                // Items without a RecyclerView sort last
                if ((recyclerView == null) != (secondItem.recyclerView == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean pinned = firstItem.pinned;
                // Pinned items come before unpinned ones, once both sides agree on having a
                // RecyclerView.
                if (pinned != secondItem.pinned) {
                    return pinned ? -1 : 1;
                }
                // Deeper items come first. For example, depth 2 against depth 5 gives 3, so the
                // depth-5 item sorts ahead.
                int depthDelta = secondItem.depth - firstItem.depth;
                if (depthDelta != 0) {
                    return depthDelta;
                }
                // Among equal depths, a lower orderInDepth comes first.
                int orderDelta = firstItem.orderInDepth - secondItem.orderInDepth;
                if (orderDelta != 0) {
                    return orderDelta;
                }
                return 0;
            }
            case 3:
                return compareViews((View) left, (View) right);
            case 4:
                // Natural order; left must implement Comparable for the right's type.
                return ((Comparable) left).compareTo((Comparable) right);
            case 5:
                // Oldest file first, the reverse of kind 28.
                return Intrinsics.compareValues(((File) left).lastModified(), ((File) right).lastModified());
            case 6:
                return Intrinsics.compareValues(((UnlockBehavior) left).threshold, ((UnlockBehavior) right).threshold);
            case 7:
                return Intrinsics.compareValues(((RelationshipStage) left).minScore, ((RelationshipStage) right).minScore);
            case 8:
                return Intrinsics.compareValues(((DirectorPrefetchHint) left).priority, ((DirectorPrefetchHint) right).priority);
            case 9:
                return Intrinsics.compareValues((String) ((Map.Entry) left).getKey(), (String) ((Map.Entry) right).getKey());
            case 10:
                return Intrinsics.compareValues((String) ((Map.Entry) left).getKey(), (String) ((Map.Entry) right).getKey());
            case 11:
                // Kinds 11 to 18, 24 and 28 pass right before left, which gives descending order,
                // newest or largest first. Kind 11 sorts kotlin Pairs (MainActivity's recent apps).
                return Intrinsics.compareValues((Long) ((kotlin.Pair) right).getSecond(), (Long) ((kotlin.Pair) left).getSecond());
            case 12:
                return Intrinsics.compareValues((Long) ((Pair) right).second, (Long) ((Pair) left).second);
            case 13:
                return Intrinsics.compareValues(((RecentGameEntry) right).lastUsedMs, ((RecentGameEntry) left).lastUsedMs);
            case 14:
                return Intrinsics.compareValues(((UsageStats) right).getLastTimeUsed(), ((UsageStats) left).getLastTimeUsed());
            case 15:
                return Intrinsics.compareValues(((RecentGameEntry) right).lastUsedMs, ((RecentGameEntry) left).lastUsedMs);
            case 16:
                return Intrinsics.compareValues(((UsageStats) right).getLastTimeUsed(), ((UsageStats) left).getLastTimeUsed());
            case 17:
                return Intrinsics.compareValues(((UsageStats) right).getLastTimeUsed(), ((UsageStats) left).getLastTimeUsed());
            case 18:
                return Intrinsics.compareValues((Long) ((Pair) right).second, (Long) ((Pair) left).second);
            case 19:
                // Orders by the declaration order of the priority enum, not by its names.
                return Intrinsics.compareValues(((DownloadTicket) left).priority.ordinal(), ((DownloadTicket) right).priority.ordinal());
            case 20:
                return Intrinsics.compareValues(((AvatarPose) left).frame, ((AvatarPose) right).frame);
            case 21:
                // Map entries with the fewest cache hits come first.
                return Intrinsics.compareValues(((CacheEntry) ((Map.Entry) left).getValue()).hits, ((CacheEntry) ((Map.Entry) right).getValue()).hits);
            case 22:
                return Intrinsics.compareValues(((WardrobeItem) left).getSortOrder(), ((WardrobeItem) right).getSortOrder());
            case 23:
                return Intrinsics.compareValues(((LabelledCandidate) left).label, ((LabelledCandidate) right).label);
            case 24:
                return Intrinsics.compareValues((Comparable) ((Map.Entry) right).getValue(), (Comparable) ((Map.Entry) left).getValue());
            case 25:
                return Intrinsics.compareValues(((WardrobeItem) left).getSortOrder(), ((WardrobeItem) right).getSortOrder());
            case 26:
                // Cheapest product first, by amountFen.
                return Intrinsics.compareValues(((WardrobeProduct) left).amountFen, ((WardrobeProduct) right).amountFen);
            case 27:
                return Intrinsics.compareValues((Integer) ((Map.Entry) left).getValue(), (Integer) ((Map.Entry) right).getValue());
            case 28:
                return Intrinsics.compareValues(((File) right).lastModified(), ((File) left).lastModified());
            // A null string throws through checkNotNullParameter.
            default: {
                String leftKey = (String) left;
                String rightKey = (String) right;
                Intrinsics.checkNotNullParameter(leftKey, "a");
                Intrinsics.checkNotNullParameter(rightKey, "b");
                // Only the shared length is compared character by character, starting at index 4.
                int min = Math.min(leftKey.length(), rightKey.length());
                // The first four characters are not compared
                for (int index = 4; index < min; index++) {
                    char leftChar = leftKey.charAt(index);
                    char rightChar = rightKey.charAt(index);
                    if (leftChar != rightChar) {
                        // For example, "abcdX1" against "wxyzX2" differ first at index 5, where
                        // '1' is below '2', giving -1.
                        return Intrinsics.compare(leftChar, rightChar) < 0 ? -1 : 1;
                    }
                }
                int leftLength = leftKey.length();
                int rightLength = rightKey.length();
                if (leftLength == rightLength) {
                    return result;
                }
                // When the shared part is equal, the shorter string comes first. For example,
                // "abcdef" against "zzzzefg" gives -1. Strings of five characters or fewer compare
                // by length alone.
                return leftLength < rightLength ? -1 : 1;
            }
        }
    }
}
