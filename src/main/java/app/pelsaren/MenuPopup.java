package app.pelsaren;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A popup that shows a menu. i sets the callback told about closing and submenus; handler runs the
 * delayed submenu hover tasks and entries holds one RequestConfig per menu shown.
 */
public abstract class MenuPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();

    public abstract void i(RecordStateListener callback);
}
