package app.pelsaren;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** A Glide RequestManager whose lifecycle hook (listener) adds it once posted (DelayedTask case 11). */
public class LifecycleRequestManager extends RequestManager {
    public final LifecycleHook listener;

    public LifecycleRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
        this.listener = new LifecycleHook(lifecycle);
    }

    /** Registers a request manager with the Glide lifecycle it follows. */
    public static final class LifecycleHook {
        public final Lifecycle lifecycle;

        public LifecycleHook(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public void onViewReady(RequestManager requestManager) {
            this.lifecycle.addListener(requestManager);
        }
    }
}
