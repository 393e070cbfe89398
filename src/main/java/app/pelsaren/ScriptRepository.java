/*
 * Loads a fixed list of scripts from the app asset scripts/scripts.json into a static list and
 * looks scripts up by id. The list starts empty, so findScriptById finds nothing until loadScripts
 * has run. Each entry becomes a ScriptLine built from its id, title, subtitle, text and optional
 * asset fields.
 */
package app.pelsaren;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ScriptRepository {

    /**
     * Replaced rather than mutated when loading finishes, so it holds either the empty list or the
     * full parsed list.
     */
    public static List scripts = EmptyItemList.INSTANCE;

    public static void loadScripts(Context context) {
        try {
            AppHelper.checkNotNullParameter(context, "context");
            // Loads only once; if the asset holds zero scripts, the list stays empty and the file
            // is read again on each call.
            if (!((Collection) scripts).isEmpty()) {
                return;
            }
            InputStream inputStreamOpen = context.getAssets().open("scripts/scripts.json");
            AppHelper.checkNotNullExpressionValue(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, TextCharsets.DEFAULT);
            BufferedReader bufferedReader;
            // An InputStreamReader is never a BufferedReader, so this always wraps it with an
            // 8192-character buffer.
            if ((Object) inputStreamReader instanceof BufferedReader) {
                bufferedReader = (BufferedReader) (Object) inputStreamReader;
            } else {
                bufferedReader = new BufferedReader(inputStreamReader, 8192);
            }
            String text;
            try {
                text = AppHelper.readText(bufferedReader);
            } catch (Throwable e) {
                // The reader is closed on both paths; on failure the original exception is handed
                // to closeFinally and then rethrown.
                Closeables.closeFinally(bufferedReader, e);
                throw e;
            }
            Closeables.closeFinally(bufferedReader, null);
            JSONObject jSONObject = new JSONObject(text);
            JSONArray jSONArray = jSONObject.getJSONArray("scripts");
            ChatMessageList chatMessageList = new ChatMessageList();
            int length = jSONArray.length();
            for (int i4 = 0; i4 < length; i4++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i4);
                // getString throws JSONException when id, title, subtitle or text is missing,
                // which aborts the whole load and leaves the list as it was.
                String string = jSONObject2.getString("id");
                AppHelper.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = jSONObject2.getString("title");
                AppHelper.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = jSONObject2.getString("subtitle");
                AppHelper.checkNotNullExpressionValue(string3, "getString(...)");
                String string4 = jSONObject2.getString("text");
                AppHelper.checkNotNullExpressionValue(string4, "getString(...)");
                // asset is optional and defaults to an empty string.
                String strOptString = jSONObject2.optString("asset", "");
                AppHelper.checkNotNullExpressionValue(strOptString, "optString(...)");
                chatMessageList.add(new ScriptLine(string, string2, string3, string4, strOptString));
            }
            scripts = ListHelper.build(chatMessageList);
        } catch (Throwable thrown) {
            // IOException and JSONException leave this method unchecked, so callers are not forced
            // to catch them.
            throw sneakyThrow(thrown);
        }
    }

    public static ScriptLine findScriptById(String str) {
        Object next;
        AppHelper.checkNotNullParameter(str, "id");
        // Linear scan: the first script whose id equals the argument wins, and null is returned
        // when none matches or nothing is loaded.
        Iterator it = ((Iterable) scripts).iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (AppHelper.areEqual(((ScriptLine) next).id, str)) {
                break;
            }
        }
        return (ScriptLine) next;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged; the declared return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
