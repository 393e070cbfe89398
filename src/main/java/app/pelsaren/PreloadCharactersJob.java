package app.pelsaren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * SupportTickets.refresh's job: fetches the user's tickets on the shared background executor and
 * hands them to SupportTickets.updateTickets on the main thread, unless the user signed out or
 * changed meanwhile. A failed fetch leaves the state as it was.
 */
public final class PreloadCharactersJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final Context appContext;
    public final String token;

    public PreloadCharactersJob(Context appContext, String token, Continuation completion) {
        super(2, completion);
        this.appContext = appContext;
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreloadCharactersJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PreloadCharactersJob job = new PreloadCharactersJob(appContext, token, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        fetchAndApply(appContext, token);
        return Unit.INSTANCE;
    }

    /** The fetch and the hand-over, without a coroutine. */
    public static void fetchAndApply(Context appContext, String token) {
        AppGlobals.executor.execute(() -> {
            List tickets;
            try {
                tickets = ApiClientFactory.LOCAL.createApiClient().fetch(token);
            } catch (Exception e) {
                Log.w("SupportTickets", "refresh failed: " + e.getMessage());
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (token.equals(PelsaRenCore.accessToken(appContext))) {
                    SupportTickets.updateTickets(appContext, tickets);
                }
            });
        });
    }
}
