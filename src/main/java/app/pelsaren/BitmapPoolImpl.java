package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Merged companion and no-op objects, chosen by kind: 2 the application-wide lifecycle (always
 * started), 4 the activity listener that does nothing, 5 the empty request-manager tree, 6 the
 * default request-manager factory. The other instances (kind 19, the Silero VAD companion, the
 * HTTP/2 reader companion) carry the static helpers and singletons below.
 */
public final class BitmapPoolImpl implements OverlayFactory, ActivityListener, Registrable, Marker12 {
    public static final Logger http2Logger = Logger.getLogger("okhttp3.internal.http2.Http2");
    public final int kind;

    public BitmapPoolImpl(int kind) {
        this.kind = kind;
    }

    public BitmapPoolImpl(int kind, int unused) {
        this.kind = kind;
    }

    public BitmapPoolImpl(Object unused) {
        this.kind = 0;
    }

    /** Kind 6: a request manager for the given lifecycle and tree. */
    @Override
    public final com.bumptech.glide.RequestManager create(com.bumptech.glide.Glide requestManager, Registrable registrable, Marker12 marker, Context context) {
        // Glide's own lifecycle listeners are bridged onto the registrable's listener type.
        java.util.Map<com.bumptech.glide.manager.LifecycleListener, StateListener2> bridges = new java.util.HashMap<>();
        com.bumptech.glide.manager.Lifecycle lifecycle = new com.bumptech.glide.manager.Lifecycle() {
            @Override
            public void addListener(com.bumptech.glide.manager.LifecycleListener listener) {
                StateListener2 bridge = new StateListener2() {
                    @Override
                    public void onCancel() {
                        listener.onDestroy();
                    }

                    @Override
                    public void onPause() {
                        listener.onStop();
                    }

                    @Override
                    public void onResume() {
                        listener.onStart();
                    }
                };
                bridges.put(listener, bridge);
                registrable.addListener(bridge);
            }

            @Override
            public void removeListener(com.bumptech.glide.manager.LifecycleListener listener) {
                StateListener2 bridge = bridges.remove(listener);
                if (bridge != null) {
                    registrable.removeListener(bridge);
                }
            }
        };
        return new com.bumptech.glide.RequestManager(requestManager, lifecycle, java.util.Collections::emptySet, context);
    }

    /** Kind 4: nothing to watch. */
    @Override
    public final void onActivity(Activity activity) {
    }

    /** Kind 2: the application lifecycle is always started, so a new listener starts at once. */
    @Override
    public final void addListener(StateListener2 listener) {
        listener.onResume();
    }

    @Override
    public final void removeListener(StateListener2 listener) {
    }

    /** The process-wide Silero VAD manager. */
    public final SileroVadManager getInstance(Context context) {
        SileroVadManager manager = SileroVadManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = SileroVadManager.instance;
                if (manager == null) {
                    manager = new SileroVadManager(context);
                    SileroVadManager.instance = manager;
                }
            }
        }
        return manager;
    }

    /** The HTTP/2 frame logger. */
    public final Logger n() {
        return http2Logger;
    }

    /** ALPN names of the protocols, without HTTP/1.0 (which has no ALPN name). */
    public static List toProtocolNames(List protocols) {
        ArrayList names = new ArrayList();
        for (Object protocol : protocols) {
            if (protocol != okhttp3.Protocol.HTTP_1_0) {
                names.add(protocol.toString());
            }
        }
        return names;
    }
}
