/*
 * Runnable posted for a RecyclerView that, depending on action, either flushes pending adapter
 * updates or starts pending item animations. Action 0 applies queued updates only after the first
 * layout and while no layout is requested. It requests a layout instead when the view is detached,
 * and marks the work deferred while layout is suppressed. Any other action drains the default item
 * animator's four pending lists in the order removals, moves, changes, additions, delaying later
 * groups by the durations of earlier ones. It then clears the flag that marks the runner as
 * posted.
 */
package app.pelsaren;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class RecyclerRunnable implements Runnable {

    public final int action;
    public final RecyclerView recyclerView;

    public RecyclerRunnable(RecyclerView recyclerView, int i2) {
        this.action = i2;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // 处理挂起的子视图更新
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // Nothing is done before the first layout or while a layout is already requested,
                // since that layout pass handles pending updates itself.
                if (!recyclerView.mFirstLayoutComplete || recyclerView.isLayoutRequested()) {
                    return;
                }
                if (!recyclerView.mIsAttached) {
                    recyclerView.requestLayout();
                    return;
                } else if (recyclerView.mLayoutSuppressed) {
                    // While layout is suppressed the update is only recorded as deferred, not run.
                    recyclerView.mLayoutWasDefered = true;
                    return;
                } else {
                    recyclerView.consumePendingUpdateOperations();
                    return;
                }
            default:
                RecyclerView recyclerView2 = this.recyclerView;
                ItemAnimatorBase itemAnimatorBase = recyclerView2.mItemAnimator;
                if (itemAnimatorBase != null) {
                    // The animator is cast to DefaultItemAnimator, so any other animator type
                    // fails the cast here.
                    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimatorBase;
                    ArrayList arrayList = defaultItemAnimator.mPendingRemovals;
                    boolean z = !arrayList.isEmpty();
                    ArrayList arrayList2 = defaultItemAnimator.mPendingMoves;
                    boolean z2 = !arrayList2.isEmpty();
                    ArrayList arrayList3 = defaultItemAnimator.mPendingChanges;
                    boolean z3 = !arrayList3.isEmpty();
                    ArrayList arrayList4 = defaultItemAnimator.mPendingAdditions;
                    boolean z4 = !arrayList4.isEmpty();
                    // When all four pending lists are empty, no animation starts and no list is
                    // touched.
                    if (z || z2 || z4 || z3) {
                        // 第一步：处理移除动画，逐个移除item
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ViewHolderBase viewHolderBase = (ViewHolderBase) it.next();
                            View view = viewHolderBase.itemView;
                            ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
                            // Each holder is tracked in mRemoveAnimations while its view fades to
                            // alpha 0 over mRemoveDuration; the listener gets the holder, animator
                            // and view to finish the removal.
                            defaultItemAnimator.mRemoveAnimations.add(viewHolderBase);
                            viewPropertyAnimatorAnimate.setDuration(defaultItemAnimator.mRemoveDuration).alpha(0.0f).setListener(new RemoveAnimationListener(defaultItemAnimator, viewHolderBase, viewPropertyAnimatorAnimate, view)).start();
                        }
                        // Cleared after every removal has started, so the same holders are not
                        // started again on a later run.
                        arrayList.clear();

                        // 第二步：处理移动动画，把多个move放到一起执行
                        if (z2) {
                            // Pending moves are copied into a new batch kept in mMovesList, and
                            // the pending list is cleared so new moves collect separately.
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            defaultItemAnimator.mMovesList.add(arrayList5);
                            arrayList2.clear();
                            PendingAnimationRunner moveRunner = new PendingAnimationRunner(defaultItemAnimator, 0, arrayList5);
                            // 如果需要等移除动画结束后再执行，就延时，否则直接跑
                            if (z) {
                                // While removals run, moves wait mRemoveDuration, posted on the
                                // view of the first moved item.
                                View view2 = ((Cursor2) arrayList5.get(0)).holder.itemView;
                                long j2 = defaultItemAnimator.mRemoveDuration;
                                WeakHashMap weakHashMap = ViewCompatCache.cache;
                                ViewAnimationPoster.postOnAnimationDelayed(view2, moveRunner, j2);
                            } else {
                                moveRunner.run();
                            }
                        }
                        // 第三步：处理item变化动画
                        if (z3) {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            defaultItemAnimator.mChangesList.add(arrayList6);
                            arrayList3.clear();
                            PendingAnimationRunner changeRunner = new PendingAnimationRunner(defaultItemAnimator, 1, arrayList6);

                            if (z) {
                                // Changes are posted on the old holder's view of the first change
                                // and wait the same removal duration.
                                View view3 = ((PendingChange) arrayList6.get(0)).oldHolder.itemView;
                                long j3 = defaultItemAnimator.mRemoveDuration;
                                WeakHashMap weakHashMap2 = ViewCompatCache.cache;
                                ViewAnimationPoster.postOnAnimationDelayed(view3, changeRunner, j3);
                            } else {
                                changeRunner.run();
                            }
                        }
                        // 第四步：处理添加动画，等前面的动画都结束后再执行
                        if (z4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            defaultItemAnimator.mAdditionsList.add(arrayList7);
                            arrayList4.clear();
                            PendingAnimationRunner addRunner = new PendingAnimationRunner(defaultItemAnimator, 2, arrayList7);
                            if (z || z2 || z3) {
                                // Additions wait for removals, then for the longer of moves and
                                // changes: for example remove 120, move 250 and no changes give
                                // 120 + max(250, 0) = 370 ms.
                                long j4 = z ? defaultItemAnimator.mRemoveDuration : 0L;
                                long j5 = z2 ? defaultItemAnimator.mMoveDuration : 0L;
                                long j6 = z3 ? defaultItemAnimator.mChangeDuration : 0L;
                                View view4 = ((ViewHolderBase) arrayList7.get(0)).itemView;
                                long jMax = j4 + Math.max(j5, j6);
                                WeakHashMap weakHashMap3 = ViewCompatCache.cache;
                                ViewAnimationPoster.postOnAnimationDelayed(view4, addRunner, jMax);
                            } else {
                                addRunner.run();
                            }
                        }
                    }
                }
                // Cleared on every path, including when no item animator is set.
                recyclerView2.mPostedAnimatorRunner = false;
                return;
        }
    }
}
