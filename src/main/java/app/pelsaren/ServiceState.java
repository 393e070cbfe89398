/*
 * Mutable, unsynchronized holder for a service's flags, handlers, retry policies, engine and
 * collaborators. Fields start as null or false until assigned.
 */
package app.pelsaren;

import android.os.Handler;

public final class ServiceState {
    public static final int MODE_NONE = 0;

    public boolean active;
    public boolean ready;
    public EngineHandle engine;
    public CameraConfig timer;
    public Handler mainHandler;
    public Handler uiHandler;
    public RetryPolicy primaryRetry;
    public RetryPolicy secondaryRetry;
    public RetryPolicy tertiaryRetry;
    public InputSource input;
    public ApiClient display;
    public ServiceConfig config;
}
