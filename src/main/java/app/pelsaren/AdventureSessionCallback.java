package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Response callback of AdventureActivity.request for a session that was opened or resumed
 * (kind 0): the returned session is rendered.
 */
public final class AdventureSessionCallback implements Function1<Object, Object> {
    public final AdventureActivity activity;
    public final int kind;

    public AdventureSessionCallback(AdventureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object response) {
        this.activity.renderSession((JSONObject) response);
        return kotlin.Unit.INSTANCE;
    }
}
