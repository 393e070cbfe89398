/*
 * Static helpers whose only shared state is the array ONE_TO_TEN. They map small 1-based ints to
 * constant names, pick one of eight grid mask predicates in checkCondition, do hash and
 * interpolation arithmetic, and assemble strings and StringBuilders. Further helpers produce
 * UUIDs, read JSON strings, format text and throw on unexpected arguments. Most methods in the
 * lower half only forward their arguments to one of these helpers, so changing a helper changes
 * every name that forwards to it.
 */
package app.pelsaren;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.support.log.HMSLog;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class IdGenerator {
    /**
     * copyFirstN copies a prefix of this array, so any write to its elements changes what later
     * calls return.
     */
    public static final int[] ONE_TO_TEN = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * A non-null argument throws ClassCastException; null returns normally.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Logs prefix followed by value under tag, e.g. ("count=", 3, tag) logs "count=3".
     */
    public static void logInfo(String prefix, int value, String tag) {
        HMSLog.i(tag, prefix + value);
    }

    /**
     * The regex is compiled and passed with message to d10.n, so an invalid regex throws
     * PatternSyntaxException before input is tested; String.matches then requires the whole input
     * to match, not a substring.
     */
    public static boolean matchesRegex(String regex, String message, String input) {
        d10.n(Pattern.compile(regex), message);
        return input.matches(regex);
    }

    /**
     * Throws ClassCastException for every argument, null included.
     */
    public static void throwCastError(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Only 1 to 9 have names; any other value, 0 included, throws NullPointerException through
     * throw null.
     */
    public static String constraintName(int type) {
        switch (type) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    /**
     * Converts 1-based to 0-based, e.g. 3 becomes 2. 0 throws NullPointerException, while negative
     * values pass through, so -1 becomes -2.
     */
    public static int toZeroBased(int ordinal) {
        if (ordinal == 0) {
            throw null;
        }
        return ordinal - 1;
    }

    /**
     * Only 1, 2 and 3 have names; every other value returns the four-letter string "null", not a
     * null reference.
     */
    public static String decodeStepName(int reason) {
        if (reason != 1) {
            if (reason != 2) {
                return reason != 3 ? "null" : "DECODE_DATA";
            }
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        return "INITIALIZE";
    }

    /**
     * Values outside 1 to 6 return the string "null", not a null reference.
     */
    public static String dataSourceName(int stage) {
        switch (stage) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Values outside 1 to 8 return the string "null".
     */
    public static String dimensionName(int type) {
        switch (type) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    /**
     * Only 1, 2 and 3 have names; anything else yields the string "null".
     */
    public static String sourceTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                return type != 3 ? "null" : "NONE";
            }
            return "TRANSFORMED";
        }
        return "SOURCE";
    }

    /**
     * Covers 1 to 10; e.g. 6 gives "STRING", while 0 or 11 give the string "null".
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * Returns a new array of 1 to count, e.g. 3 gives {1, 2, 3}. A count above 10 makes
     * System.arraycopy throw IndexOutOfBoundsException, and a negative count throws
     * NegativeArraySizeException.
     */
    public static int[] copyFirstN(int count) {
        int[] values = new int[count];
        System.arraycopy(ONE_TO_TEN, 0, values, 0, count);
        return values;
    }

    // Mask conditions selected by pattern 1..8.
    public static boolean checkCondition(int pattern, int row, int column) {
        // Pattern 8 and every value outside 1 to 7, such as 0 or 9, fall to isOddMix, so no
        // pattern value throws.
        switch (pattern) {
            case 1:
                return isEvenSum(pattern, row, column);
            case 2:
                return isEvenSecond(pattern, row, column);
            case 3:
                return isDivisibleBy3(pattern, row, column);
            case 4:
                return isSumDivisibleBy3(pattern, row, column);
            case 5:
                return isHalfParity(pattern, row, column);
            case 6:
                return isDivisibleBy6(pattern, row, column);
            case 7:
                return isProductBelow3Mod6(pattern, row, column);
            default:
                return isOddMix(pattern, row, column);
        }
    }

    public static final boolean isEvenSum(int pattern, int row, int column) {
        // e.g. row 2, column 3: 5 & 1 is 1, so false.
        return ((row + column) & 1) == 0;
    }

    public static final boolean isEvenSecond(int pattern, int row, int column) {
        // Reads only row, so whole even rows are true whatever the column.
        return (row & 1) == 0;
    }

    public static final boolean isDivisibleBy3(int pattern, int row, int column) {
        // Reads only column, so whole columns at 0, 3, 6 and so on are true.
        return column % 3 == 0;
    }

    public static final boolean isSumDivisibleBy3(int pattern, int row, int column) {
        return (row + column) % 3 == 0;
    }

    public static final boolean isHalfParity(int pattern, int row, int column) {
        // Integer division groups rows in pairs and columns in threes; row 5, column 7 gives 2 + 2
        // = 4, even, so true.
        return (((row / 2) + (column / 3)) & 1) == 0;
    }

    public static final boolean isDivisibleBy6(int pattern, int row, int column) {
        // e.g. row 2, column 3: product 6, remainder 0, true; row 1, column 5: remainder 5, false.
        return (row * column) % 6 == 0;
    }

    public static final boolean isProductBelow3Mod6(int pattern, int row, int column) {
        // Java's % keeps the sign of the dividend, so a negative product gives a remainder of zero
        // or less and always passes.
        return (row * column) % 6 < 3;
    }

    public static final boolean isOddMix(int pattern, int row, int column) {
        // + binds tighter than &, so this is (product % 3 + row + column) & 1; row 2, column 4: 8
        // % 3 is 2, plus 6 gives 8, even, so true.
        return (((row * column) % 3) + (row + column) & 1) == 0;
    }

    /**
     * Maps 1 to 5 onto 0 to 4; any other index throws NullPointerException through throw null.
     */
    public static long mapIndexToLong(int index) {
        if (index == 1) {
            return 0L;
        }
        if (index == 2) {
            return 1L;
        }
        if (index == 3) {
            return 2L;
        }
        if (index == 4) {
            return 3L;
        }
        if (index != 5) {
            throw null;
        }
        return 4L;
    }

    public static float lerp(float value, float offset, float scale, float base) {
        // e.g. value 5, offset 2, scale 3, base 1: (5 - 2) * 3 + 1 = 10.
        return ((value - offset) * scale) + base;
    }

    public static int hashLong(long value, int seed, int multiplier) {
        // e.g. value 7, seed 0, multiplier 31: Long.hashCode(7) is 7, so 217; the int product
        // wraps silently on overflow.
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static int hashList(List list, int seed, int multiplier) {
        // List.hashCode depends on every element's hashCode and their order, so equal lists give
        // equal results; a null list throws NullPointerException.
        return (list.hashCode() + seed) * multiplier;
    }

    public static oa buildHeader(String content, ae1 mediaType, RequestBuilder2 requestBuilder, String method) {
        // Calls requestBuilder.f with method and the result of AnalyticsTracker.C(content,
        // mediaType), then returns requestBuilder.b(). Unlike buildRequest, it works on a
        // RequestBuilder2 and returns an oa.
        requestBuilder.f(method, AnalyticsTracker.C(content, mediaType));
        return requestBuilder.b();
    }

    public static String appendViewName(RecyclerView recyclerView, StringBuilder builder) {
        // Appends the view, its adapter, layout manager and context, then returns the whole
        // builder text, including anything already in it.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String randomUuidFor(String message) {
        // UUID.randomUUID gives a new random 36-character hyphenated string on every call; it is
        // passed with message to d10.n before being returned.
        String uuid = UUID.randomUUID().toString();
        d10.n(uuid, message);
        return uuid;
    }

    public static String concatWithLocator(String prefix, BaseFragment baseFragment, String suffix) {
        // The middle text comes from BaseFragment.toString; a null fragment appears as "null".
        return prefix + baseFragment + suffix;
    }

    public static String concatStrings(String first, String second, String third) {
        // A null argument is appended as "null".
        return first + second + third;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        // Appends to the caller's builder, so the builder keeps the added text after the call.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String optStringTrimmed(JSONObject json, String key, String message) {
        // optString returns "" for a missing key rather than null; the string form of
        // StringUtils.o1 applied to it is returned.
        String optString = json.optString(key);
        d10.n(optString, message);
        return StringUtils.o1(optString).toString();
    }

    public static String formatArgs(Object[] args, int count, String format, String message) {
        // Only the first count args reach the format; e.g. format "%s/%s" with args {"a", "b",
        // "c"} and count 2 gives "a/b". A count above args.length pads with nulls, which print as
        // "null".
        String formatted = String.format(format, Arrays.copyOf(args, count));
        d10.n(formatted, message);
        return formatted;
    }

    public static StringBuilder newBuilder(String text) {
        // Returns a new builder, so callers can append without affecting each other.
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void throwIfParamNull(int valuePresent, String paramName) {
        // A non-zero valuePresent returns at once. Zero builds a NullPointerException naming the
        // first caller outside d10 and paramName, passes it to d10.m0, then throws it, e.g.
        // "Parameter specified as non-null is null: method Foo.bar, parameter name".
        if (valuePresent != 0) {
            return;
        }
        // Skips to the first frame after the d10 frames to name the calling method.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int index = 0;
        String name = d10.class.getName();
        while (!stackTrace[index].getClassName().equals(name)) {
            index++;
        }
        while (stackTrace[index].getClassName().equals(name)) {
            index++;
        }
        StackTraceElement stackTraceElement = stackTrace[index];
        String message = ConcatHelper.startBuilder("Parameter specified as non-null is null: method ",
                stackTraceElement.getClassName(), ".", stackTraceElement.getMethodName(), ", parameter ")
                .append(paramName).toString();
        NullPointerException nullPointerException = new NullPointerException(message);
        d10.m0(d10.class.getName(), nullPointerException);
        throw nullPointerException;
    }

    public static void assertViewNull(View view) {
        // Same check as throwIfNotNull, typed to View.
        if (view != null) {
            throw new ClassCastException();
        }
    }

    public static void logError(Exception exception, StringBuilder builder, String tag) {
        // getMessage may be null, in which case StringBuilder appends "null" and that is what gets
        // logged.
        builder.append(exception.getMessage());
        Log.e(tag, builder.toString());
    }

    // ---- other names callers use for the helpers above ----

    public static boolean matches(String regex, String message, String input) {
        return matchesRegex(regex, message, input);
    }

    public static int ordinal(int ordinal) {
        // Keeps toZeroBased's rules, so ordinal(0) throws.
        return toZeroBased(ordinal);
    }

    public static String tokenName(int token) {
        return jsonTokenName(token);
    }

    /** Throws ClassCastException: the argument is never of the expected type. */
    public static void requireArgument(Object obj) {
        throwIfNotNull(obj);
    }

    /** Empties the value when it is a collection or a map. */
    public static void clear(Object value) {
        // null and values of any other type are left unchanged; an unmodifiable collection or map
        // throws UnsupportedOperationException from clear.
        if (value instanceof Collection) {
            ((Collection) value).clear();
        } else if (value instanceof Map) {
            ((Map) value).clear();
        }
    }

    public static int mixLong(long value, int seed, int multiplier) {
        // mixLong, mix, combineLong, combineHash and addLongHash, five names in all, return
        // exactly hashLong's value for the same arguments.
        return hashLong(value, seed, multiplier);
    }

    public static int mix(long value, int seed, int multiplier) {
        return hashLong(value, seed, multiplier);
    }

    public static int combineLong(long value, int seed, int multiplier) {
        return hashLong(value, seed, multiplier);
    }

    public static int combineHash(long value, int seed, int multiplier) {
        return hashLong(value, seed, multiplier);
    }

    public static int addLongHash(long value, int seed, int multiplier) {
        return hashLong(value, seed, multiplier);
    }

    public static int hashObject(List list, int seed, int multiplier) {
        return hashList(list, seed, multiplier);
    }

    /** A request built with the given method and a body of content in mediaType. */
    public static Request buildRequest(String content, ae1 mediaType, t42 requestBuilder, String method) {
        requestBuilder.f(method, lq2.C(content, mediaType));
        return requestBuilder.b();
    }

    public static Request n(String content, ae1 mediaType, t42 requestBuilder, String method) {
        // Builds the same request as buildRequest for the same arguments.
        return buildRequest(content, mediaType, requestBuilder, method);
    }

    public static String randomUuid(String message) {
        // randomUuid, generate, newUuid and newId all go through randomUuidFor, so each call
        // produces a new value.
        return randomUuidFor(message);
    }

    public static String generate(String message) {
        return randomUuidFor(message);
    }

    public static String newUuid(String message) {
        return randomUuidFor(message);
    }

    public static String newId(String message) {
        return randomUuidFor(message);
    }

    public static String concat(String first, String second, String third) {
        // join is overloaded: with three Strings it concatenates them, while the StringBuilder
        // version appends to the builder.
        return concatStrings(first, second, third);
    }

    public static String join(String first, String second, String third) {
        return concatStrings(first, second, third);
    }

    public static String optString(JSONObject json, String key, String message) {
        return optStringTrimmed(json, key, message);
    }

    public static String readString(JSONObject json, String key, String message) {
        return optStringTrimmed(json, key, message);
    }

    public static String optStringChecked(JSONObject json, String key, String message) {
        return optStringTrimmed(json, key, message);
    }

    public static String format(Object[] args, int count, String format, String message) {
        return formatArgs(args, count, format, message);
    }

    public static String formatChecked(Object[] args, int count, String format, String message) {
        return formatArgs(args, count, format, message);
    }

    public static String formatArray(Object[] args, int count, String format, String message) {
        return formatArgs(args, count, format, message);
    }

    public static StringBuilder startBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startBuilderWith(String first, String second) {
        return newBuilderWith(first, second);
    }

    public static StringBuilder builderOf(String first, String second) {
        return newBuilderWith(first, second);
    }

    public static StringBuilder appendLine(String first, String second) {
        return newBuilderWith(first, second);
    }

    /** Appends value and suffix and returns the whole text, e.g. "Pose(..., frame=" + 3 + ")". */
    public static String appendTail(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String join(StringBuilder builder, int value, String suffix) {
        // This join overload takes a StringBuilder and returns its full text after value and
        // suffix are appended.
        return appendIntAndString(builder, value, suffix);
    }

    public static String appendWithSuffix(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String appendLast(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String appendInt(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String appendClosing(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String appendAndClose(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static String finishWithInt(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    public static float interpolate(float value, float offset, float scale, float base) {
        // interpolate and blend both return lerp's result unchanged.
        return lerp(value, offset, scale, base);
    }

    public static float blend(float value, float offset, float scale, float base) {
        return lerp(value, offset, scale, base);
    }

    // A cast to a type the value can never have: only null passes (see throwIfNotNull).

    public static void castItem(Object obj) {
        throwIfNotNull(obj);
    }

    public static void check(Object obj) {
        throwIfNotNull(obj);
    }

    public static void checkCast(Object obj) {
        throwIfNotNull(obj);
    }

    public static void checkListener(Object obj) {
        throwIfNotNull(obj);
    }

    public static void checkTarget(Object obj) {
        throwIfNotNull(obj);
    }

    public static void reject(Object obj) {
        throwIfNotNull(obj);
    }

    public static void throwUnexpected(Object obj) {
        throwIfNotNull(obj);
    }

    public static int mixList(List list, int seed, int multiplier) {
        // Same value as hashList, including its NullPointerException for a null list.
        return hashList(list, seed, multiplier);
    }

    public static int[] dataMaskTypes(int count) {
        // e.g. dataMaskTypes(8) returns {1, ..., 8}, one entry for each pattern checkCondition
        // handles by name.
        return copyFirstN(count);
    }

    public static boolean shouldMask(int pattern, int row, int column) {
        // The pattern follows checkCondition's fallback, so 0 behaves like 8.
        return checkCondition(pattern, row, column);
    }
}
