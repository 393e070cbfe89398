/*
 * Loads relationship stages from a bundled JSON asset into shared static state and maps a score to
 * a stage. loadStages fills stages and maxScore only while the stage list is still empty.
 * getStageForScore loads if needed, clamps the score to 0..maxScore, and returns the last stage in
 * list order whose minScore the score reaches. Until a load succeeds, maxScore is 100 and lookups
 * return defaultStage.
 */
package app.pelsaren;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RelationshipStages {
    public static final RelationshipStage defaultStage;
    public static int maxScore;
    public static List stages;

    static {
        List emptyList = EmptyList.INSTANCE;
        stages = emptyList;
        maxScore = 100;
        defaultStage = new RelationshipStage(1, 0, "初见", 19);
    }

    public static RelationshipStage getStageForScore(Context context, int score) {
        KotlinHelpers.checkParameterNotNull(context, "context");
        loadStages(context);
        // For example, with maxScore 100 and stages listed at minScore 0, 30 and 70, a score of
        // 150 clamps to 100 and selects the 70 stage; a score of 45 selects the 30 stage.
        int clamped = KotlinHelpers.coerceIn(score, 0, maxScore);
        // Starting from the first stage means a score below every minScore still gets a stage;
        // with no stages loaded, defaultStage is returned.
        RelationshipStage next = (RelationshipStage) CollectionHelpers.firstOrNull(stages);
        if (next == null) {
            next = defaultStage;
        }
        for (RelationshipStage stage : (List<RelationshipStage>) stages) {
            if (clamped >= stage.minScore) {
                next = stage;
            }
        }
        return next;
    }

    public static void loadStages(Context context) {
        KotlinHelpers.checkParameterNotNull(context, "context");
        // Once stages are loaded, later calls return at once. A failed or empty load leaves the
        // list empty, so the next call reads the asset again.
        if (!stages.isEmpty()) {
            return;
        }
        try {
            InputStream inputStreamOpen = context.getAssets().open("config/relationship-stages.json");
            try {
                KotlinHelpers.checkNotNull(inputStreamOpen);
                Charset charset = kotlin.text.Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, charset);
                String json = KotlinHelpers.readText((Object) inputStreamReader instanceof BufferedReader
                        ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192));
                JSONObject root = new JSONObject(json);
                // maxScore is set before the loop, so a stage without its own maxScore inherits
                // the file's value.
                maxScore = root.optInt("maxScore", 100);
                JSONArray jsonArray = root.getJSONArray("stages");
                kotlin.collections.builders.ListBuilder list = new kotlin.collections.builders.ListBuilder();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int id = item.getInt("id");
                    String string = item.getString("name");
                    KotlinHelpers.checkExpressionNotNull(string, "getString(...)");
                    // id, name and minScore are required; a missing one throws and aborts the
                    // whole load.
                    list.add(new RelationshipStage(id, item.getInt("minScore"), string, item.optInt("maxScore", maxScore)));
                }
                stages = CollectionHelpers.sortedWith(list.build(), new SortComparator(7));
            } catch (Throwable th) {
                // Closes the stream, attaching any close error to the original throwable, then
                // rethrows to the outer catch.
                Closeables.closeFinally(inputStreamOpen, th);
                throw th;
            }
            Closeables.closeFinally(inputStreamOpen, null);
        } catch (Throwable th2) {
            // Any failure, such as a missing asset or malformed JSON, ends here. stages keeps its
            // previous value, though maxScore may already have been replaced.
            ResultHelpers.createFailure(th2);
        }
    }
}
