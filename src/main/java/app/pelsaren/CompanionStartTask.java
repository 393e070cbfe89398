/*
 * Asks the server whether a companion character can take a call, then hands the result back to the
 * owning controller through its main handler. It reads the saved access token and calls the accept
 * client. A failure becomes either no result or an unavailable result. The task then waits so the
 * answer arrives no sooner than 2000 ms after startTime, unless skipDelay is set.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

public final class CompanionStartTask implements Runnable {
  public final long startTime;
  public final boolean skipDelay;
  public final CompanionCallController owner;
  public final String character;
  public final long requestId;

  public CompanionStartTask(CompanionCallController owner, long startTime, boolean skip, String character, long id) {
    this.owner = owner;
    this.startTime = startTime;
    this.skipDelay = skip;
    this.character = character;
    this.requestId = id;
  }

  @Override
  public final void run() {
    CallAcceptResult result;
    CallAcceptResult outcome;

    long requestId = this.requestId;
    CompanionCallController owner = this.owner;
    String character = this.character;
    Context context = owner.hostActivity;
    SharedPreferences pref = context.getApplicationContext().getSharedPreferences("pelsaren_auth_production", 0);
    outcome = null;
    String token = pref.getString("access_token", null);
    String charArray = token != null ? StringHelpers.trim(token).toString() : null;
    String URL = StringHelpers.trimEnd(StringHelpers.trim("https://api.companion.example").toString(), '/');

    // A missing or blank token, or a blank base URL, skips the network call and posts a null
    // result.
    if (!(charArray == null || StringHelpers.isBlank(charArray) || StringHelpers.isBlank(URL))) {
      Object accepted = null;
      try {
        CallAcceptClient client = new CallAcceptClient(URL);
        accepted = client.acceptCall(charArray, character);
      } catch (Throwable ex) {
        accepted = Results.createFailure(ex);
      }
      Throwable error = ResultCheck.exceptionOrNull(accepted);
      if (error != null) {
        Log2.logWarning("CompanionStart", "call-accept failed: " + error.getMessage());
      }
      Throwable failure = ResultCheck.exceptionOrNull(accepted);
      if (failure == null) {
        outcome = (CallAcceptResult) accepted;
      } else {
        // For this one character a failed call yields null instead of an unavailable result. Other
        // characters get the exception message, or a fixed fallback text when the message is null.
        if (Checks.areEqual(character, "xiaonuan")) {
          outcome = null;
        } else {
          String defaultMessage = "暂时无法确认角色状态，请稍后再试";
          String message = failure.getMessage();
          if (message == null) {
            message = defaultMessage;
          }
          outcome = new CallAcceptResult(false, "character_unavailable", message, 0, 0, false);
        }
      }
    } else {
      outcome = null;
    }
    result = outcome;
    // Example: a task started 500 ms ago without skipDelay sleeps 2000 - 500 = 1500 ms. One
    // started 2500 ms ago gets -500, which is clamped to 0.
    long minDelay = (this.skipDelay ? 0L : 2000L) - (System.currentTimeMillis() - this.startTime);
    long sleepMs = Checks.atLeast(minDelay, 0L);

    if (sleepMs > 0L) {
      try {
        Thread.sleep(sleepMs);
      } catch (InterruptedException e) {
        // Restores the interrupt flag and still posts the result.
        Thread currentThread = Thread.currentThread();
        currentThread.interrupt();
      }
    }
    this.owner.mainHandler.post(new TaskRunnable2(owner, requestId, result, 2));
  }
}
