package app.pelsaren;

import com.bumptech.glide.RequestManager;

/**
 * Receives the frames that a HandlerImageTarget posts (MessageDispatcher kind 0): what 1 hands the
 * frame to onFrame, what 2 clears it through pipeline.
 */
public abstract class FrameHandler {
    public RequestManager pipeline;

    public abstract void onFrame(HandlerImageTarget frame);
}
