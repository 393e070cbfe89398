/*
 * Coroutine body that takes one frame of the running screen capture and returns it scaled to 224
 * px wide. create ignores its value and builds a fresh instance, which invoke runs with the unit
 * result.
 */
package app.pelsaren;

public final class PlaceholderSuspendLambda extends SuspendLambda implements TwoArgFunction {
  public PlaceholderSuspendLambda(int p, Continuation c) {
    super(p, c);
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new PlaceholderSuspendLambda(2, completion);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    PlaceholderSuspendLambda job = (PlaceholderSuspendLambda) create((CoroutineScope) scope, (Continuation) continuation);
    UnitValue unit = UnitValue.INSTANCE;
    return job.invokeSuspend(unit);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    RuntimeHelpers.throwOnFailure(result);
    // One frame of the running screen capture, scaled to 224 px wide (null without a capture).
    ScreenCapturer session = PelsaRenCore.projectionSession;
    android.graphics.Bitmap frame = session != null ? ScreenCapturer.captureBitmap(session) : null;
    if (frame == null || frame.getWidth() <= 0) return null;
    // The height keeps the aspect ratio: a 1080x1920 frame becomes 224x398 (1920 * 224 / 1080 =
    // 398.2). max(1, ...) keeps very wide frames at least 1 px tall.
    int height = Math.max(1, Math.round(frame.getHeight() * 224f / frame.getWidth()));
    android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(frame, 224, height, true);
    // createScaledBitmap can return the source itself when no scaling is needed, so the source is
    // recycled only when a new bitmap came back.
    if (scaled != frame) frame.recycle();
    return scaled;
  }
}
