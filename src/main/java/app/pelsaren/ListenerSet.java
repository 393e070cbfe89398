/*
 * Fans cancel, pause and resume events out to image targets registered in a weakly keyed set.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerSet implements StateListener2 {
    /**
     * Backed by a WeakHashMap, so a target that nothing else references can drop out without being
     * removed.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void onCancel() {
        // Each event iterates the list returned by ObjectUtils.snapshot rather than the live set.
        for (ImageTarget target : (ArrayList<ImageTarget>) ObjectUtils.snapshot(this.listeners)) {
            target.onCancel();
        }
    }

    @Override
    public void onPause() {
        for (ImageTarget target : (ArrayList<ImageTarget>) ObjectUtils.snapshot(this.listeners)) {
            target.onPause();
        }
    }

    @Override
    public void onResume() {
        for (ImageTarget target : (ArrayList<ImageTarget>) ObjectUtils.snapshot(this.listeners)) {
            target.onResume();
        }
    }
}
