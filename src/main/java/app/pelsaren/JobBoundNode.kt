/*
 * Ties a list node to a job so that releasing it detaches the node from the job's state without
 * locks. release loops on the job's state. If that state is this node, it swaps the state to
 * EMPTY_ACTIVE by compare-and-set. If the state is a holder with a snapshot, it unlinks this node
 * by swapping its next pointer for a RemovedItem marker. Otherwise it does nothing.
 */
package app.pelsaren

public abstract class JobBoundNode : LinkedListNode(), Releasable2, StateHolder, CallbackInterface {
    /**
     * This must be assigned before release or toString is called, since reading an unset lateinit
     * throws.
     */
    public lateinit var job: JobSupport
    
    override fun isReady(): Boolean = true
    
    abstract fun onCancellation(cause: Throwable?)
    
    override fun release() {
        val jobObj = job
        
        while (true) {
            val state = jobObj.state
            
            if (state !is JobBoundNode) {
                // The job keeps a node list: unlink this node from it
                if (state is StateHolder && state.getSnapshot() != null) {
                    while (true) {
                        val current = this.nextNode()
                        
                        // A marker or a self-link means this node is already out of the list, so
                        // there is nothing to unlink.
                        if (current is RemovedItem) {
                            return
                        }
                        
                        if (current === this) {
                            return
                        }
                        
                        val nextItem = current as LinkedListNode
                        
                        // The RemovedItem cached on the next node is reused, or created and
                        // stored, so that every remover installs the same marker for that node.
                        val removedItem = LinkedListNode.removedRefUpdater.get(nextItem) as RemovedItem?
                            ?: RemovedItem(nextItem).also {
                                LinkedListNode.removedRefUpdater.lazySet(nextItem, it)
                            }

                        val nextUpdater = LinkedListNode.nextUpdater
                        // The compare-and-set is retried while next is unchanged; if another
                        // thread changed it, the outer loop rereads next.
                        do {
                            if (nextUpdater.compareAndSet(this, current, removedItem)) {
                                nextItem.unlink()
                                return
                            }
                        } while (nextUpdater.get(this) === current)
                    }
                }
                return
            }
            
            // A different single node as the state means this node is not the one attached, so
            // release leaves the state alone.
            if (state !== this) return
            
            // This node is the job's only state: reset it to the empty state
            val stateUpdater = JobSupport.stateUpdater
            // If the state changes under a failed compare-and-set, the outer loop rereads it and
            // chooses the case again.
            do {
                if (stateUpdater.compareAndSet(jobObj, state, JobSupport.EMPTY_ACTIVE)) {
                    return
                }
            } while (stateUpdater.get(jobObj) === state)
        }
    }
    
    override fun toString(): String {
        val simpleName = this.javaClass.simpleName
        val address = l70.N(this)
        val job = job
        val jobAddress = l70.N(job)
        return "$simpleName@$address[job@$jobAddress]"
    }
    
    override fun getSnapshot(): ParentHandle? {
        return null
    }
}
