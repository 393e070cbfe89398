package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * "Load earlier records": kind 0 asks GET /api/adventures/sessions?offset=N for the sessions after
 * the N already listed; kind 1 is that request's response, which is appended to the catalog's
 * sessions (with its more_sessions flag, or "a full page of 50 means more") before the records page
 * is drawn again.
 */
public final class CatalogPageCallback implements Function0<Object>, Function1<Object, Object> {
    public final AdventureActivity activity;
    public final List sessions;
    public final JSONObject data;
    public final int kind;

    public CatalogPageCallback(AdventureActivity activity, List sessions, JSONObject data, int kind) {
        this.activity = activity;
        this.sessions = sessions;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.activity.request("/api/adventures/sessions?offset=" + this.sessions.size(), null,
                new CatalogPageCallback(this.activity, this.sessions, this.data, 1));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object response) {
        JSONObject page = (JSONObject) response;
        JSONArray merged = new JSONArray();
        for (Object session : this.sessions) {
            merged.put(session);
        }
        JSONArray more = page.optJSONArray("sessions");
        int added = more != null ? more.length() : 0;
        for (int i = 0; i < added; i++) {
            merged.put(more.opt(i));
        }
        try {
            this.data.put("sessions", merged);
            this.data.put("more_sessions", page.optBoolean("more_sessions", added == 50));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        this.activity.renderRecords();
        return kotlin.Unit.INSTANCE;
    }
}
