/*
 * Parses, validates and caches help content, and holds one shared HTTP client for that work. The
 * client is built once at class load; parseHelpContent turns a JSON string into a HelpDocument or
 * throws, fetchHelpContent hands the network and caching work to a new HelpContentFetchTask, and
 * getHelpPreferences picks the preferences file for a base URL. Every failure is rethrown
 * unchanged through sneakyThrow, so checked exceptions such as JSONException reach callers without
 * a throws clause.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import gm.ClientConfigurator;

public abstract class HelpContentParser {

    public static final HttpClient httpClient;

    static {
        // Connect, read and write timeouts are 8, 12 and 15 seconds; ClientConfigurator registers
        // its types on the builder before the client is built from it.
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.connectTimeout(8L, timeUnit);
        httpClientBuilder.readTimeout(12L, timeUnit);
        httpClientBuilder.writeTimeout(15L, timeUnit);
        ClientConfigurator.registerBuiltinTypes(httpClientBuilder);
        httpClient = new HttpClient(httpClientBuilder);
    }

    public static HelpDocument parseHelpContent(String str) {
        try {
            // Input over 256000 characters is rejected before any JSON parsing, which bounds the
            // parse work.
            if (str.length() > 256000) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            JSONObject jSONObject = new JSONObject(str);
            // schema_version must be exactly 1 and version at least 1; a missing or non-numeric
            // key throws JSONException from getInt.
            if (jSONObject.getInt("schema_version") != 1 || jSONObject.getInt("version") <= 0) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            String string = jSONObject.getString("revision");
            Checks.checkNotNull(string);
            // The revision must be exactly 64 lowercase hex characters, since matches() needs the
            // whole string to fit; 63 characters or an uppercase A fails.
            Pattern pattern = Pattern.compile("[a-f0-9]{64}");
            Checks.checkNotNullExpression(pattern, "compile(...)");
            if (!pattern.matcher(string).matches()) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            JSONArray jSONArray = jSONObject.getJSONArray("sections");
            // Allows 1 to 20 sections; an empty array or 21 sections fails.
            if (1 > jSONArray.length() || jSONArray.length() >= 21) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // Section ids and item ids use separate sets that live for the whole document, so an
            // item id may not repeat even across different sections, while a section and an item
            // may share an id.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            LinkedHashSet linkedHashSet2 = new LinkedHashSet();
            IndexRange range = Checks.until(0, jSONArray.length());
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeHint(range));
            IndexIterator it = range.iterator();
            while (it.hasNext) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(it.nextIndex());
                String string2 = jSONObject2.getString("id");
                Checks.checkNotNull(string2);
                if (!linkedHashSet.add(string2)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                JSONArray jSONArray2 = jSONObject2.getJSONArray("items");
                // Each section holds 1 to 50 items; this runs before the section title is checked.
                if (1 > jSONArray2.length() || jSONArray2.length() >= 51) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                String strRequireString = requireString(jSONObject2, "title", 200);
                IndexRange range2 = Checks.until(0, jSONArray2.length());
                ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeHint(range2));
                IndexIterator it2 = range2.iterator();
                while (it2.hasNext) {
                    JSONObject jSONObject3 = jSONArray2.getJSONObject(it2.nextIndex());
                    String string3 = jSONObject3.getString("id");
                    Checks.checkNotNull(string3);
                    if (!linkedHashSet2.add(string3)) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    String strRequireString2 = requireString(jSONObject3, "question", 200);
                    String strRequireString3 = requireString(jSONObject3, "answer", 5000);
                    // Answers that still hold a template opener are rejected with their own
                    // message, unlike the generic failures.
                    if (StringUtils.contains(strRequireString3, "{{", false)) {
                        throw new IllegalArgumentException("Unresolved help template".toString());
                    }
                    arrayList2.add(new HelpItem(string3, strRequireString2, strRequireString3));
                }
                // HelpSection takes its items first, then id and title.
                arrayList.add(new HelpSection(arrayList2, string2, strRequireString));
            }
            // The document title is checked only after all sections pass, so section errors
            // surface first.
            String strRequireString4 = requireString(jSONObject, "title", 200);
            String string4 = jSONObject.getString("description");
            // The description is not run through requireString: it may be empty or blank, up to
            // 1000 characters.
            if (string4.length() > 1000) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            return new HelpDocument(arrayList, string, strRequireString4, string4);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Fetches, checks and caches the help document of baseUrl (blocking; call off the main
     * thread). Failures throw.
     */
    public static HelpDocument fetchHelpContent(Context context, String baseUrl) {
        // Builds a new task on each call, so nothing here is shared between fetches.
        return new HelpContentFetchTask(context, baseUrl).run();
    }

    /**
     * Each key gets its own preferences file, named "pelsaren_help_" plus its SHA-256 digest.
     * Trailing slashes are trimmed first, so "a/" and "a" share one file.
     */
    public static SharedPreferences getHelpPreferences(Context context, String str) {
        try {
            // A missing SHA-256 provider or any other failure is rethrown unchanged by the catch
            // below.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            String strP1 = StringUtils.trimEnd(str, '/');
            Charset charset = TextCharsets.DEFAULT;
            byte[] bytes = strP1.getBytes(charset);
            Checks.checkNotNullExpression(bytes, "getBytes(...)");
            byte[] bArrDigest = messageDigest.digest(bytes);
            Checks.checkNotNullExpression(bArrDigest, "digest(...)");
            String strS0 = ArrayUtils.joinToString(bArrDigest, ByteHexFormatter.HEX_FORMATTER);
            // The application context keeps the file independent of the passed context's lifetime;
            // mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("pelsaren_help_".concat(strS0), 0);
            Checks.checkNotNullExpression(sharedPreferences, "getSharedPreferences(...)");
            return sharedPreferences;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads a required string field: throws JSONException if it is missing, and
     * IllegalArgumentException if it is blank or longer than the limit in UTF-16 chars, so a limit
     * of 200 accepts exactly 200.
     */
    public static String requireString(JSONObject jSONObject, String str, int i) throws JSONException {
        String string = jSONObject.getString(str);
        Checks.checkNotNull(string);
        if (StringUtils.isBlank(string) || string.length() > i) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return string;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th) to end a
        // method.
        throw (T) thrown;
    }
}
