/*
 * Deferred navigation action for AdventureActivity, run through invoke, which calls dispatch for
 * every kind and returns the Placeholder2 unit. The kind field chooses the action and screen
 * carries its argument. Kind 0 opens a named screen, kind 1 applies screen as a filter and redraws
 * home, and any other kind loads the session whose id is screen.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

public final class AdventureNavigation extends Lambda implements Finishable, kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final AdventureActivity activity;
    public final String screen;

    public AdventureNavigation(AdventureActivity adventureActivity, String str, int i) {
        super(0);
        this.kind = i;
        this.activity = adventureActivity;
        this.screen = str;
    }

    /**
     * The two-argument form builds a kind 0 screen route.
     */
    public AdventureNavigation(String str, AdventureActivity adventureActivity) {
        super(0);
        this.kind = 0;
        this.screen = str;
        this.activity = adventureActivity;
    }

    public final void dispatch() {
        Placeholder2 unit = null;
        int kind = this.kind;
        String screen = this.screen;
        AdventureActivity activity = this.activity;
        switch (kind) {
            case 0:
                // INTRO needs a story context: with one the intro is rendered and unit is set,
                // while a null storyContext leaves unit null so home is rendered instead.
                if (Intrinsics.areEqual(screen, "INTRO")) {
                    JSONObject story = activity.storyContext;
                    if (story != null) {
                        activity.renderIntro(story);
                        unit = Placeholder2.INSTANCE;
                    }
                    if (unit == null) {
                        activity.renderHome();
                    }
                    return;
                }
                // RECORDS opens the records screen; any other screen name, including null, falls
                // back to home.
                if (Intrinsics.areEqual(screen, "RECORDS")) {
                    activity.renderRecords();
                    return;
                } else {
                    activity.renderHome();
                    return;
                }
            case 1:
                // Filter changes are dropped while the activity is busy; otherwise the saved list
                // state and RecyclerView reference are cleared before home is redrawn with the new
                // filter.
                if (activity.busy) {
                    return;
                }
                activity.filter = screen;
                activity.restoredListState = null;
                activity.recyclerView = null;
                activity.renderHome();
                return;
            default:
                // Session loads are also dropped while busy; sourcePage and an empty draft are set
                // before loadSessionById runs, so they are in place when the load starts.
                if (activity.busy) {
                    return;
                }
                activity.sourcePage = RequestPageId.HOME;
                activity.draftText = "";
                activity.loadSessionById(screen);
                return;
        }
    }

    @Override // app.pelsaren.Finishable
    public final Object invoke() {
        Placeholder2 placeholder2 = Placeholder2.INSTANCE;
        switch (this.kind) {
            case 0:
                dispatch();
                return placeholder2;
            case 1:
                dispatch();
                return placeholder2;
            default:
                dispatch();
                return placeholder2;
        }
    }
}
