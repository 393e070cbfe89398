/*
 * One listener is built per button; the bar's action field is read at click time, not at
 * construction, so an action set or replaced after the listener is attached still runs.
 */
package app.pelsaren;

import android.view.View;

/** Click on a call bar control: 0 microphone, 1 speaker, 2 hang up; runs the bar's action for it, if set. */
public final class ControlClickListener implements View.OnClickListener {
    public final CompanionCallBar bar;
    public final int button;

    public ControlClickListener(CompanionCallBar bar, int button) {
        this.bar = bar;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        Finishable action;
        switch (this.button) {
            case 0:
                action = this.bar.onMicrophoneClick;
                break;
            case 1:
                action = this.bar.onSpeakerClick;
                break;
            case 2:
                action = this.bar.onHangupClick;
                break;
            default:
                // An index outside 0 to 2 fails only when clicked, not when the listener is built.
                throw new IllegalStateException("unknown button " + this.button);
        }
        if (action != null) {
            action.invoke();
        }
    }
}
