/*
 * Coroutine block that refreshes the adventure screen's chat from a server payload. When the
 * activity still shows the same session namespace on its session page, the messages array is
 * copied into the adapter's suffix messages without a trailing narrator message, and the adapter
 * is refreshed. A status line then says the story is advancing. If the activity has moved to
 * another session or page, nothing changes.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import java.util.ArrayList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionMessagesUpdater extends SuspendLambda implements Function2 {
    public final JSONObject payload;
    public final AdventureActivity activity;

    public SessionMessagesUpdater(AdventureActivity activity, JSONObject jSONObject, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.payload = jSONObject;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionMessagesUpdater(this.activity, this.payload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly and always returns Unit, whatever invokeSuspend returns.
        SessionMessagesUpdater sessionMessagesUpdater = (SessionMessagesUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sessionMessagesUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            StdlibFunctions.throwOnFailure(obj);
            AdventureActivity adventureActivity = this.activity;
            // Both checks keep a late result from changing a screen that has switched sessions or
            // left the session page.
            if (Intrinsics.areEqual(adventureActivity.getSessionNamespace(), adventureActivity.currentNamespace()) && adventureActivity.page == RequestPageId.SESSION) {
                ChatHistoryAdapter chatHistoryAdapter = adventureActivity.adapter;
                if (chatHistoryAdapter != null) {
                    // getJSONArray throws when messages is missing or not an array, and
                    // sneakyThrow passes that JSONException on unchecked.
                    JSONArray jSONArray = this.payload.getJSONArray("messages");
                    Intrinsics.checkNotNullExpressionValue(jSONArray, "getJSONArray(...)");
                    ArrayList jsonObjectList = ChatHistoryAdapter.toJsonObjectList(jSONArray);
                    ArrayList arrayList = new ArrayList();
                    int i = 0;
                    for (Object obj2 : jsonObjectList) {
                        int i2 = i + 1;
                        if (i < 0) {
                            StdlibFunctions.throwIndexOverflow();
                            throw null;
                        }
                        JSONObject jSONObject = (JSONObject) obj2;
                        String optString = jSONObject.optString("speaker");
                        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                        // Only a narrator message in the last position is dropped; earlier
                        // narrator lines stay. For example, speakers user, narrator, narrator keep
                        // the first two.
                        boolean z = optString.equals("narrator") && i == jsonObjectList.size() - 1;
                        if (!z) {
                            arrayList.add(jSONObject);
                        }
                        i = i2;
                    }
                    // The filtered list replaces the adapter's whole suffix before refreshMessages
                    // redraws it.
                    chatHistoryAdapter.suffixMessages = arrayList;
                    chatHistoryAdapter.refreshMessages();
                }
                // The status is shown even when no adapter exists, as long as both session checks
                // passed.
                adventureActivity.showStatus("正在推进故事…");
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
