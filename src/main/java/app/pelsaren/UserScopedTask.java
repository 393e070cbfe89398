/*
 * Reads user_id from the pelsaren_auth_production preferences and trims it, treating blank as no
 * user. If that differs from the captured userId the task does nothing; otherwise ChatRepository
 * records the call, and any throwable is passed to s21.B rather than rethrown.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

// Records a call only if the user id captured with it is still the signed-in user when the task
// runs.
public final class UserScopedTask implements Runnable {
  public final Context context;
  public final long startMillis;
  public final long endMillis;
  public final String callId;
  public final String characterId;
  public final String userId;

  public UserScopedTask(
      Context context,
      String userId,
      String callId,
      long startMillis,
      long endMillis,
      String characterId) {
    this.context = context;
    this.userId = userId;
    this.callId = callId;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.characterId = characterId;
  }

  @Override
  public final void run() {
    var startMillis = this.startMillis;
    var endMillis = this.endMillis;
    var callId = this.callId;
    var characterId = this.characterId;
    var context = this.context;
    var userId = this.userId;
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences theSharedPreferences = context.getApplicationContext().getSharedPreferences("pelsaren_auth_production", 0);
    var storedUserId = theSharedPreferences.getString("user_id", null);
    String currentUserId = null;
    if (storedUserId != null) {
      var trimmed = yi2.o1(storedUserId).toString();
      // A blank stored id becomes null, so a captured null userId matches a missing or blank
      // sign-in.
      if (trimmed != null && trimmed.length() > 0) {
        currentUserId = trimmed;
      }
    }
    if (!d10.e(currentUserId, userId)) {
      return;
    }
    try {
      new ChatRepository(context).recordCall(startMillis, endMillis, callId, characterId);
    } catch (Throwable e) {
      // The result of s21.B is discarded, so a failed record never reaches the thread running the
      // task.
      s21.B(e);
    }
  }
}
