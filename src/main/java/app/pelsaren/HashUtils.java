/*
 * Holds the outlined tails that generated data-class code calls: hashCode steps that fold one
 * field into a running hash, toString endings that finish a StringBuilder, and plain string
 * concatenation. Many members share one body under different names and value types, so callers can
 * use any of them interchangeably. A few app helpers sit alongside: resource URIs and keys,
 * trimming trailing characters, store links, required Gson string members, one-color drawables,
 * and applying a fragment's final visibility state to its view. The class holds no state, and
 * every method works only on its arguments.
 */
package app.pelsaren;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shared outlined helpers: the hash steps and toString tails of the data classes
 * ((h + field hash) * multiplier; builder.append(value).append(suffix).toString()), string
 * concatenation, and a few small app helpers (plain drawables, store links, fragment view state).
 */
public final class HashUtils {
    private HashUtils() {
    }

    // ---- hashCode steps: (h + hash(value)) * multiplier ----

    public static int hashString(String value, int h, int multiplier) {
        // Folds one field into the running hash: with h 0, value "a" (hash 97) and multiplier 31,
        // the result is 3007. Overflow wraps as int arithmetic. The value must be non-null, or
        // hashCode throws NullPointerException. The String overloads below all share this body.
        return (h + value.hashCode()) * multiplier;
    }

    public static int hashField(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int hashStep(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int combine(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int combine(int value, int h, int multiplier) {
        // Integer.hashCode returns the int itself, so h 1, value 5 and multiplier 31 give 186.
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int combineString(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int combineHash(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int combineHash(boolean value, int h, int multiplier) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two flag values produce
        // distinct steps from the same h.
        return (h + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineHash(float value, int h, int multiplier) {
        // Float.hashCode hashes the float's bit pattern, so 0.0f and -0.0f give different steps.
        return (h + Float.hashCode(value)) * multiplier;
    }

    public static int combineHash(int value, int h, int multiplier) {
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int mixString(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int mixHash(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int addStringHash(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int e(String value, int h, int multiplier) {
        return (h + value.hashCode()) * multiplier;
    }

    public static int hashInt(int value, int h, int multiplier) {
        // The int overloads from here repeat combine(int): each returns (h + value) * multiplier.
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int combineInt(int value, int h, int multiplier) {
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int mixInt(int value, int h, int multiplier) {
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int addIntHash(int value, int h, int multiplier) {
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int d(int value, int h, int multiplier) {
        return (h + Integer.hashCode(value)) * multiplier;
    }

    public static int hashBoolean(boolean value, int h, int multiplier) {
        // Same boolean step as combineHash(boolean): it adds 1231 or 1237 before multiplying.
        return (h + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineBoolean(boolean value, int h, int multiplier) {
        return (h + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(boolean value, int h, int multiplier) {
        return (h + Boolean.hashCode(value)) * multiplier;
    }

    public static int addBooleanHash(boolean value, int h, int multiplier) {
        return (h + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashFloat(float value, int h, int multiplier) {
        return (h + Float.hashCode(value)) * multiplier;
    }

    public static int combineFloat(float value, int h, int multiplier) {
        return (h + Float.hashCode(value)) * multiplier;
    }

    public static int mixFloat(float value, int h, int multiplier) {
        return (h + Float.hashCode(value)) * multiplier;
    }

    public static int addFloatHash(float value, int h, int multiplier) {
        return (h + Float.hashCode(value)) * multiplier;
    }

    public static int hashObject(Object value, int h, int multiplier) {
        // Unlike the typed overloads, this takes any object. The value must be non-null, since its
        // own hashCode is called directly.
        return (h + value.hashCode()) * multiplier;
    }

    // ---- toString tails: builder.append(value).append(suffix).toString() ----

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        // Appends the last field and the closing suffix to a builder the caller has already
        // filled, then returns the builder's whole text; the builder itself stays changed. The
        // tails below differ only in name and value type.
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndClose(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndClose(StringBuilder sb, long value, String suffix) {
        // A long is appended in decimal: 42 with suffix ")" adds "42)".
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndClose(StringBuilder sb, Object value, String suffix) {
        // StringBuilder appends a null Object as the text "null".
        return sb.append(value).append(suffix).toString();
    }

    public static String appendClosing(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendFinal(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendStringAndClose(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendTail(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendTail(StringBuilder sb, boolean value, String suffix) {
        // A boolean is appended as "true" or "false".
        return sb.append(value).append(suffix).toString();
    }

    public static String appendTail(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendWithSuffix(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendWithSuffix(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildString(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String finish(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String finishString(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String finishWithString(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String q(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendBoolean(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendBooleanAndClose(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendFlagAndClose(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String endWithBoolean(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendLong(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendLongAndSuffix(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String endWithLong(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String finishWithLong(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends every part to the builder and returns its text. */
    public static String appendAll(StringBuilder sb, String... parts) {
        // An empty parts array adds nothing and just returns the builder's current text. A null
        // part is appended as "null".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    // ---- string concatenation ----

    public static String concat(String a, String b) {
        // Java string concatenation turns a null operand into "null". The overloads below differ
        // only in arity and operand types.
        return a + b;
    }

    public static String concat(String a, int b) {
        // The int is written in decimal: "n=" and 7 give "n=7".
        return a + b;
    }

    public static String concat(String a, long b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatInt(String a, int b) {
        return a + b;
    }

    public static String concatNumber(String a, int b) {
        return a + b;
    }

    public static String prefixWithNumber(String a, int b) {
        return a + b;
    }

    public static String concatWithNumber(String a, int b, String c) {
        return a + b + c;
    }

    public static String appendString(String a, String b) {
        return a + b;
    }

    public static String withSuffix(String a, String suffix) {
        return a + suffix;
    }

    /** android.resource URI of a raw resource id under the given prefix. */
    public static String formatResourceUri(String prefix, int resId) {
        // Plain concatenation with no separator, so the prefix must already end where the id
        // belongs: "p/" and 12 give "p/12".
        return prefix + resId;
    }

    /** Key of a server base and a user, in the "base|user" form the call screen compares. */
    public static String combineKey(String baseUrl, String userId) {
        // Base "base" and user "u1" give "base|u1"; a null part shows as "null".
        return baseUrl + "|" + userId;
    }

    /** Drops every trailing occurrence of {@code ch} (e.g. "1.50" -> "1.5", "2." -> "2"). */
    public static String trimTrailing(String str, char ch) {
        // Scans back from the end while the previous char equals ch. For "1.50" with '0', the scan
        // stops at '5' with end 3, giving "1.5". A string made only of ch returns "".
        int end = str.length();
        while (end > 0 && str.charAt(end - 1) == ch) {
            end--;
        }
        // When nothing was trimmed, substring(0, length) returns the same text.
        return str.substring(0, end);
    }

    /** A store link for prefix + package; mask bit 2 drops the store package (web links). */
    public static ItemData prefixedLink(String prefix, String appPackage, MarketLinks marketLinks, String storePackage,
            int mask) {
        // Joins prefix and package with no separator and passes storePackage and mask on
        // unchanged; createLinkWithDefault reads the mask bits.
        return MarketLinks.createLinkWithDefault(marketLinks, prefix + appPackage, storePackage, mask);
    }

    // ---- JSON members ----

    /** The string value of a required member; the message names the failed call like Kotlin's null check. */
    public static String stringField(com.google.gson.JsonObject json, String name, String message) {
        // A missing member makes Gson's get return null, so getAsString throws before the message
        // is used.
        String value = json.get(name).getAsString();
        // When the member's string is null, the NullPointerException carries the caller's message.
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static String memberAsString(com.google.gson.JsonObject json, String name, String message) {
        return stringField(json, name, message);
    }

    // ---- drawables and views ----

    /** A plain GradientDrawable filled with one color; callers add corners and strokes. */
    public static GradientDrawable solidDrawable(int color) {
        // Builds a new drawable on each call, so callers can change corners and strokes without
        // affecting other views.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable colorDrawable(int color) {
        return solidDrawable(color);
    }

    /**
     * Applies a fragment operation's final state to its view. The state is the unboxed enum
     * (ordinal + 1): 1 removed (detached from its parent), 2 visible, 3 gone, 4 invisible.
     */
    public static void applyState(int finalState, View view) {
        // Values outside 1 to 4 fall to default and leave the view unchanged.
        switch (finalState) {
            case 1: {
                // A view with no parent, or with a parent that is not a ViewGroup, is left where
                // it is.
                ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
                if (parent != null) {
                    parent.removeView(view);
                }
                // Removal returns here, so a removed view keeps its last visibility.
                return;
            }
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                // GONE takes the view out of layout, while INVISIBLE in state 4 keeps its space.
                view.setVisibility(View.GONE);
                return;
            case 4:
                view.setVisibility(View.INVISIBLE);
                return;
            default:
        }
    }
}
