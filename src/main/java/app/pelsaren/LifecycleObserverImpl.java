package app.pelsaren;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Registered by the dress sheet on its owner's lifecycle: when the owner is destroyed the sheet is
 * hidden, which also cancels its jobs and removes this observer.
 */
public final class LifecycleObserverImpl implements DefaultLifecycleObserver {
    public final DressController sheet;

    public LifecycleObserverImpl(DressController sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.sheet.hide();
    }
}
