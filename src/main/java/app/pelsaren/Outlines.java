package app.pelsaren;

import com.google.gson.JsonObject;

/** Shared JSON steps of the wardrobe catalog checks. */
public final class Outlines {
    private Outlines() {
    }

    /** The string member name of object; a missing member throws, message names the step. */
    public static String requireString(JsonObject object, String name, String message) {
        String value = object.get(name).getAsString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }
}
