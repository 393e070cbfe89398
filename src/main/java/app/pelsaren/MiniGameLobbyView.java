package app.pelsaren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Lobby card of a mini game: its title, the companion who plays along and the player's record
 * (/api/mini-games/<id>/summary, "summary" text) and a start button.
 */
public final class MiniGameLobbyView extends LinearLayout {
    public final TextView titleView;
    public final TextView companionView;
    public final TextView recordView;
    public final Button startButton;
    /** Runs when the start button is tapped (ClickHandler kind 22). */
    public Finishable onStart;

    public MiniGameLobbyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18f);
        companionView = new TextView(context);
        companionView.setTextColor(Color.WHITE);
        recordView = new TextView(context);
        recordView.setTextColor(Color.WHITE);
        recordView.setVisibility(View.GONE);
        startButton = new Button(context);
        startButton.setText("开始游戏");
        startButton.setOnClickListener(new ClickHandler(22, this));
        addView(titleView);
        addView(companionView);
        addView(recordView);
        addView(startButton);
    }

    public void bindGame(MiniGameCard card, String companionName) {
        titleView.setText(card.title);
        companionView.setText("和" + companionName + "一起玩");
    }

    /** A null record or one without summary text hides the record line. */
    public void setRecord(JSONObject record) {
        String summary = record != null ? record.optString("summary") : "";
        recordView.setText(summary);
        recordView.setVisibility(summary.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
