package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Response of GET /api/adventures/catalog (AdventureActivity.loadCatalog): the catalog is kept on
 * the activity and the page waiting for it is shown. raw is the stored pending request the query
 * named, if any.
 */
public final class CatalogResponseCallback implements Function1<Object, Object> {
    public final String raw;
    public final AdventureActivity activity;
    public final Function0 onLoaded;
    public final int kind;

    public CatalogResponseCallback(String raw, AdventureActivity activity, Function0 onLoaded, int kind) {
        this.raw = raw;
        this.activity = activity;
        this.onLoaded = onLoaded;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object response) {
        this.activity.setCatalogJson((JSONObject) response);
        this.onLoaded.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
