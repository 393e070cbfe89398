/*
 * Runnable that defers a game launch, handing the stored game id and launch package to
 * MainActivity.launchGame when run.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.MainActivity;

public final class LaunchGameRunnable implements Runnable {
    public final int kind;
    public final MainActivity mainActivity;
    public final String gameId;
    public final String launchPackage;

    public LaunchGameRunnable(MainActivity mainActivity, String str, String str2, int kind) {
        this.kind = kind;
        this.mainActivity = mainActivity;
        this.gameId = str;
        this.launchPackage = str2;
    }

    public final void run() {
        int i = this.kind;
        String str = this.launchPackage;
        String str2 = this.gameId;
        MainActivity mainActivity = this.mainActivity;
        // Both branches make the same call, so every kind value launches the game identically.
        switch (i) {
            case 0:
                mainActivity.launchGame(str2, str);
                return;
            default:
                mainActivity.launchGame(str2, str);
                return;
        }
    }
}
