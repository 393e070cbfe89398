/*
 * Packs one of several deferred calls into a Runnable. kind picks the branch in run, target is the
 * object acted on, index carries a position or a generation number, and payload carries the
 * argument. Generation branches compare index with a counter on the target at run time, so a call
 * queued before that counter moved does nothing. Any kind outside 0 to 3 takes the chat typing
 * check.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;

import java.io.Serializable;

public final class DeferredCall implements Runnable {

   public final int kind;
   public final Object target;
   public final int index;
   public final Object payload;

   public DeferredCall(int index, int kind, Object target, Serializable args) {
      this.kind = kind;
      this.target = target;
      this.index = index;
      this.payload = args;
   }

   public DeferredCall(int index, int kind, Object target, String args) {
      this.kind = kind;
      this.index = index;
      this.target = target;
      this.payload = args;
   }

   /**
    * Fixes kind to 2, so run calls the function with the state and frameIndex.
    */
   public DeferredCall(TwoArgFunction twoArgFunction, ModelState modelState, int frameIndex) {
      this.kind = 2;
      this.target = twoArgFunction;
      this.payload = modelState;
      this.index = frameIndex;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((ChannelHolder)this.target).channel.dispatch(this.index, this.payload);
            return;
         case 1:
            ((EventSink)this.target).dispatch(this.index, this.payload);
            return;
         case 2:
            TwoArgFunction twoArgFunction = (TwoArgFunction)this.target;
            ModelState state = (ModelState)this.payload;
            ConfigType backoff = SpeakerModelManager.DEFAULT_BACKOFF;
            KotlinSupport.checkParam(twoArgFunction, "$listener");
            KotlinSupport.checkParam(state, "$state");
            twoArgFunction.invoke(state, this.index);
            return;
         // Runs the frame only if the tracker's generation still equals the captured one; for
         // example, a call queued at generation 5 is dropped once the tracker reaches 6.
         case 3:
            int expectedGeneration = this.index;
            ScriptTokenTracker tracker = (ScriptTokenTracker)this.target;
            String frame = (String)this.payload;
            KotlinSupport.checkParam(tracker, "this$0");
            if (expectedGeneration == tracker.generation) {
               tracker.workDispatcher.invoke(frame);
            }

            return;
         // Reports a stuck typing indicator. It fires only when typingGeneration has not moved
         // since this call was queued, the activity is not destroyed, the status view is VISIBLE
         // (0) and a current user id exists. The report joins capture state and outcome with a
         // colon and includes the source.
         default:
            int generation = this.index;
            ChatActivity chatActivity = (ChatActivity)this.target;
            String source = (String)this.payload;
            KotlinSupport.checkParam(chatActivity, "this$0");
            KotlinSupport.checkParam(source, "$source");
            if (generation == chatActivity.typingGeneration) {
               if (!chatActivity.isDestroyed()) {
                  ActivityChatBinding binding = chatActivity.binding;
                  if (binding == null) {
                     KotlinSupport.throwUninitialized("binding");
                     throw null;
                  }

                  if (binding.chatStatus.getVisibility() == 0) {
                     String userId = PelsaRenCore.currentUserId;
                     if (userId != null) {
                        PelsaRenCore.reportIssue(chatActivity, userId, "stuck", "typing",
                              StringHelpers.takeFirst(64, PelsaRenCore.captureState + ":" + PelsaRenCore.captureOutcome),
                              CommonUtils.truncate(32, source));
                     }
                  }
               }
            }

            return;
      }
   }
}
