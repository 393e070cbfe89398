package app.pelsaren;

import android.graphics.drawable.Drawable;

/**
 * Receives the lifecycle of an image load: size requests, start, failure, clearing and the ready
 * resource, along with the request bound to the target.
 */
public interface ImageTarget extends StateListener2 {
    void getSize(SizeCallback callback);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(Object resource, ResourceTransition transition);

    void removeCallback(SizeCallback callback);

    void setRequest(ImageRequest request);

    ImageRequest getRequest();
}
