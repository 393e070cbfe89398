package app.pelsaren;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

/**
 * androidx.appcompat.app.AppCompatDialog under the app's name, with the key hand-off that
 * KeyDispatchAdapter calls.
 */
public class Dialog2 extends AppCompatDialog {
    public Dialog2(Context context, int theme) {
        super(context, theme);
    }

    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
