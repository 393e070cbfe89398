package app.pelsaren;

import java.util.List;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;

/**
 * List helpers of kotlin.collections.CollectionsKt under another name, with a few shared steps of
 * generated code. getOrNull takes the index first.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** A data-class hash step for a list field: (result + list.hashCode()) * factor. */
    public static int combineList(List list, int result, int factor) {
        return (result + list.hashCode()) * factor;
    }

    /** Sets the JSON text as the body of the given method and builds the request. */
    public static okhttp3.Request buildRequestWithBody(String json, MediaType mediaType, okhttp3.Request.Builder builder, String method) {
        builder.method(method, RequestBody.create(json, mediaType));
        return builder.build();
    }

    /** Linear interpolation step: (a - b) * fraction + c, e.g. from start to end with b = c = start. */
    public static float lerp(float a, float b, float fraction, float c) {
        return (a - b) * fraction + c;
    }

    /** Whether the whole input matches the regular expression (Regex.matches). */
    public static boolean matchesPattern(String regex, String expression, CharSequence input) {
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, expression);
        return pattern.matcher(input).matches();
    }

    /** JSONObject.optString, checked to be non-null as Kotlin code checks a platform value. */
    public static String optStringValue(JSONObject json, String name, String expression) {
        String value = json.optString(name);
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }

    /** kotlin's `list.indices`: 0 up to size - 1. */
    public static IndexRange indices(List list) {
        kotlin.ranges.IntRange range = CollectionsKt.getIndices(list);
        return new IndexRange(range.getFirst(), range.getLast());
    }
}
