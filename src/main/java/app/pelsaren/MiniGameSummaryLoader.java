/*
 * Loads the summary JSON of the fragment's mini-game through the fragment's ApiClient, packaged as
 * a two-argument suspend lambda. create makes a fresh copy bound to a completion and scope, invoke
 * creates a copy and then runs it, and invokeSuspend makes the single request and returns null
 * when the result is a Failure2.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

public final class MiniGameSummaryLoader extends SuspendLambda implements TwoArgFunction {
    public Object scope;
    public final MiniGameFragment fragment;

    public MiniGameSummaryLoader(MiniGameFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    public MiniGameSummaryLoader(MiniGameFragment fragment) {
        this(fragment, null);
    }

    /** The summary of the fragment's game right away (it never suspends); null on any failure. */
    public final org.json.JSONObject run() {
        return (org.json.JSONObject) invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MiniGameSummaryLoader summaryLoader = new MiniGameSummaryLoader(this.fragment, completion);
        summaryLoader.scope = value;
        return summaryLoader;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MiniGameSummaryLoader) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resultSource) {
        s21.i1(resultSource);
        Object result;
        try {
            ApiClient client = this.fragment.client;
            // The fragment's client must be set before this runs; otherwise throwUninitialized
            // reports it, and the catch below handles that error like any other.
            if (client == null) {
                Checks.throwUninitialized("client");
                throw null;
            }
            // Example: game id 7 requests /api/mini-games/7/summary.
            result = client.request("/api/mini-games/" + this.fragment.getGameId() + "/summary", null, true);
        } catch (Throwable th) {
            result = s21.B(th);
        }
        return !(result instanceof Failure2) ? result : null;
    }
}
