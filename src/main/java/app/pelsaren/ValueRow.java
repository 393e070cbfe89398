package app.pelsaren;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

/**
 * A Json object.
 */
public final class ValueRow extends JsonElement {
    /**
     * Holds the members of this object. Equality and hashing depend only on this map.
     */
    public final LinkedTreeMap members = new LinkedTreeMap(false);

    @Override
    public final boolean equals(Object obj) {
        return (obj == this) || (obj instanceof ValueRow
                && ((ValueRow) obj).members.equals(members));
    }

    /**
     * Adds a member, which may be a primitive, or another object.
     */
    public final void add(String property, JsonElement value) {
        // A null value is stored as JsonNull. The member still exists, and getters return JsonNull
        // instead of Java null.
        if (value == null) {
            value = JsonNull.INSTANCE;
        }
        members.put(property, value);
    }

    @Override
    public final int hashCode() {
        return members.hashCode();
    }

    /**
     * Convenience method to add a primitive member.
     */
    public final void addNumberProperty(String property, Number value) {
        add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    /**
     * Convenience method to add a string member.
     */
    public final void addStringProperty(String property, String value) {
        add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public final JsonElement getAsJsonElement(String memberName) {
        return (JsonElement) members.get(memberName);
    }

    /**
     * Convenience method to get the specified member as a JsonArray.
     */
    public final JsonArray getAsJsonArray(String memberName) {
        // This cast throws ClassCastException if the member holds another kind of element.
        return (JsonArray) members.get(memberName);
    }

    /**
     * Convenience method to get the specified member as a JsonObject.
     */
    public final ValueRow getAsJsonObject(String memberName) {
        // This cast throws ClassCastException if the member holds another kind of element.
        return (ValueRow) members.get(memberName);
    }

    /** Copies every member into a new object, as gson's JsonElement requires. */
    @Override
    public final ValueRow deepCopy() {
        ValueRow copy = new ValueRow();
        for (Object entry : members.entrySet()) {
            java.util.Map.Entry member = (java.util.Map.Entry) entry;
            copy.add((String) member.getKey(), ((JsonElement) member.getValue()).deepCopy());
        }
        return copy;
    }
}
