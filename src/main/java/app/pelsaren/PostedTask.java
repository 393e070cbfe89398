package app.pelsaren;

import com.lorlenix.pelsaren.ui.MainActivity;

/**
 * Work posted to a view's queue, chosen by kind. 5: MainActivity start-up once the privacy
 * consent is in place; on a fresh create (first) the update check runs quietly (no toast when it
 * fails).
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean first;

    public PostedTask(int kind, Object target, boolean first) {
        this.kind = kind;
        this.target = target;
        this.first = first;
    }

    @Override
    public void run() {
        if (kind == 5) {
            MainActivity activity = (MainActivity) target;
            AppUpdateController updates = activity.screenCaptureHelper;
            if (first && updates != null && !activity.isFinishing()) {
                updates.checkForUpdate(false, false);
            }
        }
    }
}
