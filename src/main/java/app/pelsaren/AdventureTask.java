/*
 * Holds one deferred action for an AdventureActivity and runs it when invoked, doing nothing once
 * the activity is destroyed. The constructor captures the activity, two flags, a JSON payload, a
 * request key and a callback, and invoke picks one path from them. The action either sends a
 * request, restores draft text and reloads the current session, or refreshes the visible page.
 * invoke always returns Placeholder2.INSTANCE.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

public final class AdventureTask extends Lambda implements ButtonClickHandler, kotlin.jvm.functions.Function0<Object> {
    public final AdventureActivity activity;
    public final boolean sendRequest;
    public final JSONObject payload;
    public final String requestKey;
    public final kotlin.jvm.functions.Function1 callback;
    public final boolean restoreDraft;

    public AdventureTask(AdventureActivity adventureActivity, boolean sendRequest, JSONObject jSONObject, String str, kotlin.jvm.functions.Function1 oneParamFunction, boolean restoreDraft) {
        super(0);
        this.activity = adventureActivity;
        this.sendRequest = sendRequest;
        this.payload = jSONObject;
        this.requestKey = str;
        this.callback = oneParamFunction;
        this.restoreDraft = restoreDraft;
    }

    @Override
    public final Object invoke() {
        AdventureActivity adventureActivity = this.activity;
        // A destroyed activity skips every branch, so no request or reload reaches it.
        if (!adventureActivity.isDestroyed()) {
            // sendRequest takes priority over restoreDraft; with a null payload this branch falls
            // through to the later ones.
            if (this.sendRequest && this.payload != null) {
                adventureActivity.request(this.requestKey, this.payload, this.callback);
            } else if (restoreDraft && payload != null && payload.has("text")) {
                String optString = payload.optString("text");
                adventureActivity.draftText = optString;
                JSONObject jSONObject2 = adventureActivity.session;
                if (jSONObject2 != null) {
                    String optString2 = jSONObject2.optString("id");
                    if (optString2 != null) {
                        adventureActivity.loadSessionById(optString2);
                    }
                }
            } else {
                JSONObject jSONObject3 = this.payload;
                // With no payload the request is still sent, with a null body, whatever the flags
                // say.
                if (jSONObject3 == null) {
                    adventureActivity.request(this.requestKey, null, this.callback);
                } else if (adventureActivity.page == RequestPageId.SESSION) {
                    JSONObject jSONObject4 = adventureActivity.session;
                    if (jSONObject4 != null) {
                        String optString3 = jSONObject4.optString("id");
                        if (optString3 != null) {
                            adventureActivity.loadSessionById(optString3);
                        }
                    }
                } else {
                    adventureActivity.reloadCatalog();
                }
            }
        }
        return Placeholder2.INSTANCE;
    }
}
