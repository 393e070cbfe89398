package app.pelsaren;

import android.content.Context;
import android.util.TypedValue;
import androidx.tracing.Trace;
import com.google.android.material.resources.MaterialAttributes;
import java.io.File;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Short names of kotlin.ResultKt, kotlin.collections.CollectionsKt, kotlin.io.FilesKt and a few
 * library helpers. Failed results are Failure2 values as in ResultKt.
 */
public final class s21 {
    private s21() {
    }

    /** Whether the package may count as a game (LaunchEligibility.isEligible is true). */
    public static boolean k0(Context context, String packageName) {
        return Boolean.TRUE.equals(LaunchEligibility.isEligible(context, packageName));
    }

    /** createFailure */
    public static Object B(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** throwOnFailure */
    public static void i1(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** listOf of several elements */
    public static List n0(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOf of one element */
    public static List m0(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** buildList's build: the finished list itself. */
    public static ChatMessageList i(ChatMessageList list) {
        return list;
    }

    /** lastIndex of a list */
    public static int R(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** The last element of a progression from start to end with the given step. */
    public static int W(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }

    public static void h1() {
        CollectionsKt.throwIndexOverflow();
    }

    /** readText of a UTF-8 file */
    public static String O0(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** writeText of a UTF-8 file */
    public static void u1(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    /** Whether system tracing is on (androidx.tracing.Trace). */
    public static boolean i0() {
        return Trace.isEnabled();
    }

    /** A boolean theme attribute, or the default when the theme does not set it. */
    public static boolean V0(Context context, int attributeResId, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attributeResId, defaultValue);
    }

    /** A theme attribute that must be set; the component name goes into the error message. */
    public static TypedValue W0(int attributeResId, String component, Context context) {
        return MaterialAttributes.resolveTypedValueOrThrow(context, attributeResId, component);
    }
}
