package app.pelsaren;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

public final class MiniGameSummaryLoader extends ck2 implements TwoArgFunction {
    public Object scope;
    public final MiniGameFragment fragment;

    public MiniGameSummaryLoader(MiniGameFragment fragment, u40 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final u40 create(Object value, u40 completion) {
        MiniGameSummaryLoader summaryLoader = new MiniGameSummaryLoader(this.fragment, completion);
        summaryLoader.scope = value;
        return summaryLoader;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call runs a fresh copy bound to the given scope.
        return ((MiniGameSummaryLoader) this.create((s50) coroutineScope, (u40) continuation)).invokeSuspend(Placeholder2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resultSource) {
        s21.i1(resultSource);
        Object result;
        try {
            ApiClient client = this.fragment.client;
            // A missing client throws here, and that throw becomes a failure result below.
            if (client == null) {
                Checks.throwUninitialized("client");
                throw null;
            }
            // The path embeds the fragment's game id between the fixed segments.
            result = ApiClient.request(client, "/api/mini-games/" + this.fragment.getGameId() + "/summary", null, 6);
        } catch (Throwable th) {
            result = s21.B(th);
        }
        // Any thrown error or Failure2 result gives null, so callers see null for every failure.
        return !(result instanceof Failure2) ? result : null;
    }
}
