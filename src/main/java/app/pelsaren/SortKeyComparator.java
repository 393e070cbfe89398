/*
 * Orders keys by one of three rules chosen at construction. Mode 0 compares byte arrays by length,
 * then byte by byte. Mode 1 ranks strings with idleRank, then compares them as text. Any other
 * mode puts TALK_PATTERN matches first, the exact string "talk" second and everything else last,
 * then compares them as text.
 */
package app.pelsaren;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
    public final int sortMode;

    public SortKeyComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num;
        int compareTo;
        int length;
        byte[] bytes;
        byte[] bytes2;
        int i = this.sortMode;
        Integer num2 = null;
        switch (i) {
            case 0:
                bytes = (byte[]) obj;
                bytes2 = (byte[]) obj2;
                if (bytes.length != bytes2.length) {
                    // Shorter arrays sort first; lengths 3 and 5 give -2.
                    return bytes.length - bytes2.length;
                }
                length = 0;
                break;
            case 1:
                String str = (String) obj;
                String str2 = (String) obj2;
                RegexPattern talkPattern = VoiceStates.TALK_PATTERN;
                Intrinsics.checkNotNull(str);
                int firstRank = VoiceStates.idleRank(str);
                Intrinsics.checkNotNull(str2);
                // A nonzero rank difference decides the order; equal ranks fall through to
                // String.compareTo.
                num = Intrinsics.compare(firstRank, VoiceStates.idleRank(str2));
                if (num.intValue() != 0) {
                    num2 = num;
                }
                if (num2 != null) {
                    return num2.intValue();
                }
                compareTo = str.compareTo(str2);
                return compareTo;
            default:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                RegexPattern talkPattern2 = VoiceStates.TALK_PATTERN;
                Intrinsics.checkNotNull(str3);
                // Example: if "talk" does not match the pattern, comparing "talk" with "walk"
                // ranks them 1 and 2 and returns a negative number without comparing the text.
                int rank = VoiceStates.TALK_PATTERN.matches(str3) ? 0 : Intrinsics.areEqual(str3, "talk") ? 1 : 2;
                Intrinsics.checkNotNull(str4);
                num = Intrinsics.compare(rank, VoiceStates.TALK_PATTERN.matches(str4) ? 0 : Intrinsics.areEqual(str4, "talk") ? 1 : 2);
                if (num.intValue() != 0) {
                    num2 = num;
                }
                if (num2 != null) {
                    return num2.intValue();
                }
                compareTo = str3.compareTo(str4);
                return compareTo;
        }
        while (length < bytes.length) {
            byte b = bytes[length];
            byte b2 = bytes2[length];
            if (b != b2) {
                // Bytes are signed, so -128 sorts before 1; bytes 5 and 9 give -4.
                return b - b2;
            }
            length++;
        }
        // Arrays of equal length and content compare as 0.
        return 0;
    }
}
