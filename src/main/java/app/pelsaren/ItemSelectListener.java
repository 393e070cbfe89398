package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import org.json.JSONObject;

/**
 * One-argument callbacks of AdventureActivity, told apart by kind: 2 a catalog story was picked
 * (its intro opens), 5 a saved session was picked in the records list (it reloads, and back returns
 * to the page it was opened from), 6 a choice button was pressed (its id is sent as the turn's
 * command), 1 new wardrobe visuals arrived (the chat bubbles are restyled with them). Kind 4 (journal
 * entry) has no behaviour written yet.
 */
public final class ItemSelectListener implements SingleArgCallback {
    public final AdventureActivity activity;
    public final int kind;

    public ItemSelectListener(AdventureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        AdventureActivity activity = this.activity;
        switch (this.kind) {
            case 1: {
                ChatHistoryAdapter adapter = activity.adapter;
                ChatMessageAdapter style = adapter != null ? adapter.messageFactory : null;
                if (style != null && style.layoutHelper != obj) {
                    style.layoutHelper = (WardrobeVisuals) obj;
                    style.refresh();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2:
                activity.renderIntro((JSONObject) obj);
                break;
            case 5:
                activity.sourcePage = activity.page;
                activity.loadSessionById(((JSONObject) obj).optString("id"));
                break;
            case 6:
                activity.sendSessionTurn(null, (String) obj);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
