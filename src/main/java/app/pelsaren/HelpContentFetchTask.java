package app.pelsaren;

import android.content.Context;

/**
 * One blocking fetch of the help document (GET {baseUrl}/api/app/help): runs the body of
 * HelpFetchCoroutine, which never suspends, and returns its document. Failures throw.
 */
public final class HelpContentFetchTask {
    public final Context context;
    public final String baseUrl;

    public HelpContentFetchTask(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public final HelpDocument run() {
        return (HelpDocument) new HelpFetchCoroutine(context, baseUrl, null).invokeSuspend(Unit.INSTANCE);
    }
}
