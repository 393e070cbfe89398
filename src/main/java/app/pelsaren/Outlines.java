package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Shared JSON steps of the wardrobe catalog checks. */
public final class Outlines {
    private Outlines() {
    }

    /** The string member name of object; a missing member throws, message names the step. */
    public static String requireString(JsonObject object, String name, String message) {
        JsonElement element = object.get(name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(element, message);
        String value = element.getAsString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }
}
