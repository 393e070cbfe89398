package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import kotlin.jvm.functions.Function0;

/**
 * What AdventureActivity shows once the catalog has loaded: kind 2 the home page, kind 3 the
 * records page.
 */
public final class PageRenderAction implements Function0<Object> {
    public final int kind;
    public final AdventureActivity activity;

    public PageRenderAction(int kind, AdventureActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 3) {
            this.activity.renderRecords();
        } else {
            this.activity.renderHome();
        }
        return kotlin.Unit.INSTANCE;
    }
}
