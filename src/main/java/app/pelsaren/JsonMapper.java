package app.pelsaren;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * com.google.gson.Gson under another name: toJson hands on to Gson.toJson, parse to
 * JsonParser.parseString.
 */
public final class JsonMapper {
    public final Gson gson = new Gson();

    public final String toJson(Object value) {
        return gson.toJson(value);
    }

    public final JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
