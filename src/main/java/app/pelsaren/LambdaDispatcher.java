/*
 * Single-argument callback whose behaviour is chosen by classId, with shared static instances for
 * ids 0, 1, 4, 7 and 9. Ids 0 and 9, and any id outside 1 to 8, format a byte as two hex digits.
 * Id 1 refreshes the overlay panel when given true, id 4 maps a prefetch hint to its state id, and
 * id 5 returns the string it was given. Ids 2, 3, 6, 7 and 8 only check their argument for null,
 * then return either the unit value or null.
 */
package app.pelsaren;

import java.util.Collection;

// 多个合并在一起的 lambda，classId 决定执行哪一个
public final class LambdaDispatcher extends LambdaBase implements SingleArgCallback {

    public static final LambdaDispatcher HEX_FORMAT = new LambdaDispatcher(0);
    public static final LambdaDispatcher OVERLAY_REFRESH = new LambdaDispatcher(1);
    public static final LambdaDispatcher HINT_STATE_ID = new LambdaDispatcher(4);
    public static final LambdaDispatcher COLLECTION_CHECK = new LambdaDispatcher(7);
    public static final LambdaDispatcher HEX_FORMAT_DEFAULT = new LambdaDispatcher(9);

    public final int classId;

    public LambdaDispatcher(int i) {
        super(1);

        this.classId = i;

    }

    public final CharSequence formatByte(byte b) {

        switch (this.classId) {
            case 0:
                // Under Java Formatter rules %02x pads to two lowercase digits and prints a byte
                // as unsigned, so 10 gives 0a and -1 gives ff.
                return IdGenerator.format(new Object[]{Byte.valueOf(b)}, 1, "%02x", "format(...)");
            default:
                return IdGenerator.format(new Object[]{Byte.valueOf(b)}, 1, "%02x", "format(...)");
        }

    }

    @Override
    public final Object invoke(Object obj) {

        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        switch (this.classId) {
            case 0:
                // The argument is read as a Number and narrowed to a byte, so 300 becomes 44
                // before formatting.
                return formatByte(((Number) obj).byteValue());
            case 1:
                // Only true triggers a refresh; both true and false return the unit value, and a
                // null argument throws on unboxing.
                if (((Boolean) obj).booleanValue()) {
                    OverlayController.refreshPanel();
                }
                return placeholder2;
            case 2:
                // Both inner branches run the same null check on the collection, so id 2 always
                // ends with the unit value.
                switch (this.classId) {
                    case 2:
                        Collection collection = (Collection) obj;
                        Intrinsics.checkNotNullParameter(collection, "it");
                        break;
                    default:
                        Collection collection2 = (Collection) obj;
                        Intrinsics.checkNotNullParameter(collection2, "it");
                        break;
                }
                return placeholder2;
            case 3:
                checkString((String) obj);
                return null;
            case 4:
                DirectorPrefetchHint directorPrefetchHint = (DirectorPrefetchHint) obj;
                Intrinsics.checkNotNullParameter(directorPrefetchHint, "it");
                // Unlike most ids, this one returns data: the hint's state id.
                return directorPrefetchHint.stateId;
            case 5:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                return str;
            case 6:
                checkString((String) obj);
                return null;
            case 7:
                // Same collection check as id 2; the inner switch gives one result whichever
                // branch runs.
                switch (this.classId) {
                    case 2:
                        Collection collection3 = (Collection) obj;
                        Intrinsics.checkNotNullParameter(collection3, "it");
                        break;
                    default:
                        Collection collection4 = (Collection) obj;
                        Intrinsics.checkNotNullParameter(collection4, "it");
                        break;
                }
                return placeholder2;
            case 8:
                checkString((String) obj);
                return null;
            default:
                return formatByte(((Number) obj).byteValue());
        }

    }

    /**
     * Every id gets the same null check on the string; the id only chooses which branch runs it.
     */
    public final void checkString(String str) {

        switch (this.classId) {
            case 3:
                Intrinsics.checkNotNullParameter(str, "it");
                break;
            case 6:
                Intrinsics.checkNotNullParameter(str, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter(str, "it");
                break;
        }

    }
}
