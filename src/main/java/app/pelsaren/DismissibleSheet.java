/*
 * Contract for a sheet that is shown, asked whether it is dismissible, and dismissed.
 */
package app.pelsaren;

import android.widget.ListView;

public interface DismissibleSheet {

    void onShown();

    boolean isDismissible();

    void dismiss();

    ListView getBehavior();
}
