/*
 * Holds suspension state for MiniGameFragment.loadGameData. The spilled fields keep locals across
 * a suspension, and resuming calls loadGameData again with this object as its continuation.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

import org.json.JSONException;

public final class LoadGameDataContinuation extends InterceptedContinuation {
   public MiniGameFragment spilledFragment;
   public String spilledText;
   public int spilledInt0;
   public int spilledInt1;
   public int spilledInt2;
   public int label;
   public Object result;
   public final MiniGameFragment fragment;

   public LoadGameDataContinuation(MiniGameFragment fragment, Continuation completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) throws GameDataException, JSONException {
      this.result = result;
      // Setting the sign bit flags this continuation as resumed, so loadGameData can detect it.
      label |= Integer.MIN_VALUE;
      int initMarker = MiniGameFragment.INIT_MARKER;
      return fragment.loadGameData((String)null, this);
   }
}
