/*
 * Builds a plain-text credits listing for mini-game music tracks from the MiniGameMusic manifest.
 * Track keys are sorted. Each track object becomes one block with its name, title, artist, source,
 * license name, license URL and, for CC BY licenses, a change note. Blocks are joined with blank
 * lines. Without a "tracks" object the result is a fixed notice that music info is unavailable and
 * that the user should retry once online.
 */
package app.pelsaren;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONObject;

public final class TrackInfoLoader extends SuspendLambda implements TwoArgFunction {
    public final Context appContext;
    public TrackInfoLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.appContext = context;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackInfoLoader(this.appContext, continuation);
    }


    @Override
    public Object invoke(Object p1, Object p2) {
        return ((TrackInfoLoader) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        String result;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        cn1 client = MiniGameMusic.client;
        Context app = this.appContext;
        Intrinsics.checkNotNullExpressionValue(app, "$app");
        // optJSONObject yields null when "tracks" is missing or is not an object, and that case
        // leads to the fallback notice.
        JSONObject tracks = MiniGameMusic.loadManifest(app).optJSONObject("tracks");
        if (tracks == null) {
            result = "音乐信息暂不可用，请联网后重试。";
        } else {
            Iterator keys = tracks.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            // Sorting makes the output order stable. For example, keys "b" and "a" produce the "a"
            // block first.
            Iterable sortedKeys = (Iterable) CollectionUtils3.sorted((Iterable) kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(keys)));
            Collection lines = new ArrayList();
            Iterator keyIterator = sortedKeys.iterator();

            while (true) {
                String line;
                if (!keyIterator.hasNext()) {
                    result = CollectionUtils3.joinToString((Iterable) lines, "\n\n", null, null, null, 62);
                    break;
                }

                String key = (String) keyIterator.next();
                JSONObject track = tracks.optJSONObject(key);
                if (track == null) {
                    line = null;
                } else {
                    String changesNote = "";
                    String changes = IdGenerator.optStringChecked(track, "changes", "optString(...)");
                    String license = track.optString("license");
                    Intrinsics.checkNotNullExpressionValue(license, "optString(...)");
                    // Changes are listed only for CC BY licences.
                    if (StringUtils.startsWith(license, "CC BY", false) && (!StringUtils.isBlank(changes))) {
                        changesNote = "\n".concat(changes);
                    }

                    String gameTitle = track.optString("game_title");
                    // A non-blank game_title replaces the key as the block heading.
                    if (!StringUtils.isBlank(gameTitle)) {
                        key = gameTitle;
                    }

                    // optString returns "" for a missing field, so that field's line stays empty
                    // rather than the block being dropped.
                    String title = track.optString("title");
                    String artist = track.optString("artist");
                    String source = track.optString("source");
                    String licenseName = track.optString("license");
                    String licenseUrl = track.optString("license_url");
                    StringBuilder builder = new StringBuilder();
                    builder.append(key);
                    builder.append("\n");
                    builder.append(title);
                    builder.append("\n");
                    builder.append(artist);
                    // Tracing key "k", title "T", artist "A", source "S", license "CC BY 4.0", URL
                    // "U" and changes "C" gives "k\nT\nA\n来源：S\nCC BY 4.0\nU\nC".
                    HashUtils.appendAll(builder, "\n来源：", source, "\n", licenseName);
                    builder.append("\n");
                    builder.append(licenseUrl);
                    builder.append(changesNote);
                    line = builder.toString();
                }

                if (line != null) {
                    lines.add(line);
                }
            }
        }

        return result;
    }


}
