/*
 * ObjectPool whose acquire and release each run while holding one private lock, so calls from
 * different threads never overlap.
 */
package app.pelsaren;

public final class SynchronizedPool extends ObjectPool
{
    public final Object lock;
    
    public SynchronizedPool(final int n) {
        super(n, 1);
        this.lock = new Object();
    }
    
    @Override
    public final boolean release(final Object o) {
        synchronized (this.lock) {
            return super.release(o);
        }
    }
    
    @Override
    public final Object acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }
}
