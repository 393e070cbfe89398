/*
 * Coroutine body that loads the mini-game list and returns it paired with the game id of an
 * unfinished current match. It fetches the cards through GameApiClient and warms Glide with each
 * distinct icon at 128 by 128. Then, only when source is non-null and the list is not empty, it
 * asks the server for the current match. A failed fetch returns null; otherwise the result is a
 * Pair of the list and the game id or null.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

public final class MiniGameLoader extends SuspendLambda implements TwoArgFunction {
    /**
     * Filled by create with the receiver object; invokeSuspend reads it back as a CoroutineScope.
     */
    public Object scope;
    public final Context context;
    /**
     * Only checked for null: a non-null value enables the current-match lookup.
     */
    public final String source;

    public MiniGameLoader(Context context, String str, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.source = str;
    }

    /**
     * Each call builds a fresh loader with the same context and source, so the scope stored here
     * belongs to that loader alone.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        MiniGameLoader loader = new MiniGameLoader(this.context, this.source, continuation);
        loader.scope = obj;
        return loader;
    }

    /**
     * Builds a loader for this scope and continuation and runs its body at once with Unit as the
     * resumed value.
     */
    public final Object invoke(Object obj, Object obj2) {
        return ((MiniGameLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons components = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$ctx");
        GameApiClient gameApiClient = new GameApiClient(context, 17);
        Object result;
        // Any throwable from fetchMiniGames becomes a Failure instead of propagating, and a failed
        // or null list ends the run with null.
        try {
            result = gameApiClient.fetchMiniGames();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        boolean failed = result instanceof Failure;
        Object obj2 = null;
        List list = (List) (failed ? null : result);
        if (list == null) {
            return null;
        }
        // Binding Glide to the application context keeps these preloads off any activity
        // lifecycle.
        RequestManager e = com.bumptech.glide.Glide.with(context.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(e, "with(...)");
        Iterable<MiniGameCard> iterable = list;
        Collection arrayList = new ArrayList();
        // Gathers icon URLs, skipping cards whose iconUrl is null.
        for (MiniGameCard card : iterable) {
            String str2 = card.iconUrl;
            if (str2 != null) {
                arrayList.add(str2);
            }
        }
        Set hashSet = new HashSet();
        Collection arrayList2 = new ArrayList();
        // Keeps the first URL for each normalized key, in order; two URLs with the same key give
        // one preload, and at most one URL with a null key survives, which the check below then
        // skips.
        for (Object next : (List) arrayList) {
            if (hashSet.add(CheckoutPendingCheck.normalizeKey((String) next))) {
                arrayList2.add(next);
            }
        }
        // Preload each distinct icon synchronously so it is cached before the list is shown.
        Iterator it = ((List<String>) ((List<String>) arrayList2)).iterator();
        while (it.hasNext()) {
            String url = (String) it.next();
            if (CheckoutPendingCheck.normalizeKey(url) != null) {
                com.bumptech.glide.RequestBuilder j = e.load(new com.bumptech.glide.load.model.GlideUrl(url));
                RequestOptions c = (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().override(128, 128)).centerCrop()).diskCacheStrategy(RecordFilter.NO_FLAGS);
                RequestOptions dontAnimate = (RequestOptions) c.dontAnimate();
                Intrinsics.checkNotNullExpressionValue(dontAnimate, "dontAnimate(...)");
                com.bumptech.glide.RequestBuilder build = j.apply(dontAnimate);
                build.getClass();
                // get() blocks the running thread until the icon is loaded or fails.
                FutureTarget requestFuture = build.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    Drawable drawable = (Drawable) requestFuture.get();
                } catch (Throwable th) {
                    try {
                        ResultKt.createFailure(th);
                    } catch (Throwable th1) {
                        e.clear(requestFuture);
                        throw th1;
                    }
                }
                e.clear(requestFuture);
            }
        }
        // Look up the game of a running match that has not been exited yet.
        if (this.source != null && !((Collection) list).isEmpty()) {
            Object matchResult;
            try {
                // A request error or missing match_id becomes a Failure and leaves the id null, as
                // does a match that PelsaRenCore.wasExited reports. Example:
                // {"match":{"match_id":"m1","game_id":"g2"}}, not exited, yields "g2"; a missing
                // game_id yields "".
                JSONObject requestJson = GameApiClient.requestJson$default(gameApiClient, "/api/mini-games/matches/current", null, 6);
                JSONObject optJSONObject = requestJson.optJSONObject("match");
                if (optJSONObject != null) {
                    String string = optJSONObject.getString("match_id");
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    JSONObject jSONObject = PelsaRenCore.wasExited(context, string) ? null : optJSONObject;
                    if (jSONObject != null) {
                        matchResult = jSONObject.optString("game_id");
                    } else {
                        matchResult = null;
                    }
                } else {
                    matchResult = null;
                }
            } catch (Throwable th2) {
                matchResult = ResultKt.createFailure(th2);
            }
            if (!(matchResult instanceof Failure)) {
                obj2 = matchResult;
            }
            obj2 = (String) obj2;
        }
        // The second element is null when the lookup was skipped, failed, found no match or met an
        // exited one.
        return new Pair(list, obj2);
    }
}
