/*
 * Abstract base for a RecyclerView item animator. Subclasses supply the animation methods, while
 * the shared code recycles holders and takes a holder's hidden view out of the host RecyclerView.
 */
package app.pelsaren;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ItemAnimatorBase {
  public RecyclerCallback host;
  public ArrayList pendingHolders;
  public long addDuration;
  public long removeDuration;
  public long moveDuration;
  public long changeDuration;

  public static void recycleHolder(ViewHolderBase holder) {
    int flags = holder.flags;
    // Recycles only holders that are not invalid and whose flag bit 4 is clear.
    if (!holder.isInvalid()) {
      if ((flags & 4) == 0) {
        RecyclerView owner = holder.ownerRecyclerView;
        if (owner != null) {
          owner.J(holder);
        }
      }
    }
  }

  public abstract boolean animateChange(
      ViewHolderBase oldHolder,
      ViewHolderBase newHolder,
      HolderInfo preInfo,
      HolderInfo postInfo);

  public abstract void endAnimation(ViewHolderBase holder);

  public abstract boolean isRunning();

  public abstract void runPendingAnimations();

  public final void removeViewIfHidden(ViewHolderBase holder) {
    RecyclerCallback host = this.host;
    if (host != null) {

      boolean removed = true;
      holder.setRecyclable(true);
      // A holder that still points at a shadowed holder but has no shadowing one drops that link,
      // and the shadowing link is always cleared.
      if (holder.shadowedHolder != null && holder.shadowingHolder == null) {
        holder.shadowedHolder = null;
      }

      holder.shadowingHolder = null;
      // Holders with flag bit 16 set skip the removal entirely.
      if ((holder.flags & 16) == 0) {
        RecyclerView recyclerView = host.recyclerView;
        recyclerView.m0();
        ChildTracker tracker = recyclerView.f;
        ChildBucket bucket = tracker.bucket;
        RecyclerCallback callback = tracker.callback;
        int removeState = tracker.removeState;
        View itemView = holder.itemView;

        // removeState guards against re-entry. A value of 2 means this method is already running.
        // A value of 1 means a removeView call is in progress, where only the view being removed
        // is allowed, and it is left in place.
        if (removeState != 1) {
          if (removeState == 2) {
            throw new IllegalStateException("Cannot call removeViewIfHidden within removeViewIfHidden");
          }
          try {
            tracker.removeState = 2;
            // Index -1 means the view is not a child, so it is only unhidden and still counts as
            // removed. A hidden child is dropped from the bucket and from the layout. A visible
            // child stays, and removed becomes false.
            int index = callback.recyclerView.indexOfChild(itemView);
            if (index == -1) {
              tracker.unhideView(itemView);
            } else if (bucket.isSet(index)) {
              bucket.remove(index);
              tracker.unhideView(itemView);
              callback.removeChildAt(index);
            } else {
              removed = false;
            }
          } finally {
            // Reset in finally so a throwing removal does not leave the guard set.
            tracker.removeState = 0;
          }
        } else {
          if (tracker.viewInRemoval != itemView) {
            throw new IllegalStateException("Cannot call removeViewIfHidden within removeView(At) for a different view");
          }
          removed = false;
        }

        if (removed) {
          ViewHolderBase removedHolder = RecyclerView.M(itemView);
          RecyclerLayoutState recycler = recyclerView.c;
          recycler.unscrap(removedHolder);
          recycler.recycle(removedHolder);
          if (RecyclerView.H0) {
            Objects.toString(itemView);
            recyclerView.toString();
          }
        }
        recyclerView.n0(!removed);
        // A view that stays but is detached is still taken off as a detached view.
        if (!removed && holder.isDetached()) {
          recyclerView.removeDetachedView(itemView, false);
        }
      }
    }
  }

  public final void clearPending() {
    ArrayList pendingHolders = this.pendingHolders;
    if (pendingHolders.size() > 0) {
      IdGenerator.castItem(pendingHolders.get(0));
      throw null;
    } else {
      pendingHolders.clear();
    }
  }
}
