/*
 * Task that runs one AdventureActivity action chosen by the code given at construction. invoke
 * hands code 1 the activity's adventure_outbox shared preferences; every other code runs perform
 * and returns unit.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

public final class AdventureActionTask extends LambdaBase implements Finishable, kotlin.jvm.functions.Function0<Object> {
    public final int action;
    public final AdventureActivity activity;

    public final void perform() {
        int action = this.action;
        AdventureActivity activity = this.activity;
        switch (action) {
            case 0:
                // Code 0 returns to the records view when the activity was opened from the records
                // page, and otherwise to the home view.
                if (activity.sourcePage == RequestPageId.RECORDS) {
                    activity.renderRecords();
                } else {
                    activity.renderHome();
                }
                return;
            case 2:
                // Code 2 and every code other than 0 reload the catalog, and are skipped while the
                // activity is busy.
                if (!activity.busy) {
                    activity.reloadCatalog();
                }
                return;
            default:
                if (!activity.busy) {
                    activity.reloadCatalog();
                }
                return;
        }
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.action) {
            case 0:
                perform();
                return unit;
            case 1:
                // Mode 0 is Context.MODE_PRIVATE.
                return this.activity.getSharedPreferences("adventure_outbox", 0);
            case 2:
                perform();
                return unit;
            default:
                perform();
                return unit;
        }
    }

    public AdventureActionTask(AdventureActivity adventureActivity, int i) {
        super(0);
        this.action = i;
        this.activity = adventureActivity;
    }
}
