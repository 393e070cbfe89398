/*
 * Holds an integer count together with a ReentrantLock in one object.
 */
package app.pelsaren;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {

   public final ReentrantLock lock = new ReentrantLock();
   public int count;
}
