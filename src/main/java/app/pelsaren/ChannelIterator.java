/*
 * Iterates a buffered channel's elements for a coroutine receiver. hasNext claims receive cells
 * and stores either a value or a closed marker in pendingValue, and next hands that value back
 * exactly once. Calls must alternate: next throws unless a hasNext came first, and it resets
 * pendingValue afterwards. When no element is ready, hasNext suspends with this iterator
 * registered as the cell's waiter, and onResult passes segment and slot notices to the stored
 * continuation. A closed channel makes hasNext return false, or throw the close cause when one
 * exists.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChannelIterator implements ResultListener {
    public final BufferedChannel channel;
    /**
     * Holds the value claimed by the last hasNext, or CHANNEL_CLOSED after closing. It is
     * NO_RECEIVE_RESULT before the first hasNext and after next has taken the value.
     */
    public Object pendingValue;
    /**
     * Set while hasNext registers as a waiter. This class clears it to null whenever it resolves
     * that wait itself.
     */
    public CancellableContinuation continuation;

    public ChannelIterator(BufferedChannel channel) {
        this.channel = channel;
        Object obj;
        obj = ChannelSymbols.NO_RECEIVE_RESULT;
        this.pendingValue = obj;
    }

    @Override
    public final void onResult(Segment segment, int i) {
        // Forwards only when a hasNext wait has stored a continuation; otherwise the notice is
        // dropped.
        CancellableContinuation waiting = this.continuation;
        if (waiting != null) {
            waiting.onResult(segment, i);
        }
    }

    public final Object next() {
        Object value = this.pendingValue;
        // Rejects next without a preceding hasNext, and a second next for the same hasNext.
        if (value == ChannelSymbols.NO_RECEIVE_RESULT) {
            throw new IllegalStateException("`hasNext()` has not been invoked".toString());
        }
        // Reset before returning or throwing, so the same value is never handed out twice.
        this.pendingValue = ChannelSymbols.NO_RECEIVE_RESULT;
        if (value == ChannelSymbols.CHANNEL_CLOSED) {
            Throwable cause = channel.getCloseCause();
            if (cause == null) {
                // A close without a cause surfaces here as ClosedReceiveChannelException, after
                // hasNext has returned false.
                cause = new ClosedReceiveChannelException("Channel was closed");
            }
            int level = StackTraceRecovery.LEVEL;
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(cause);
        }
        return value;
    }

    /**
     * Returns Boolean.TRUE once a value is stored, or Boolean.FALSE when the channel is closed
     * without a cause. When it had to wait, it returns the continuation's result, which may be the
     * suspension marker.
     */
    public final Object hasNext(SuspendLambda completion) {
        BufferedChannel channel = this.channel;
        // Starts from the channel's current receive segment. Each claimed index is split into a
        // segment id and a slot within that segment.
        ChannelSegment segment = (ChannelSegment) BufferedChannel.RECEIVE_SEGMENT.get(channel);
        Object result;
        OwnerConst suspendMarker;
        OwnerConst failMarker;
        ChannelSegment current;
        int index;
        long receiverIndex;
        // Claim receiver cells until one yields a value, asks to suspend, or the channel is closed.
        while (true) {
            if (channel.isClosed(BufferedChannel.SENDERS_AND_CLOSE_STATUS.get(channel), true)) {
                this.pendingValue = ChannelSymbols.CHANNEL_CLOSED;
                Throwable cause = channel.getCloseCause();
                if (cause != null) {
                    int level = StackTraceRecovery.LEVEL;
                    throw sneakyThrow(cause);
                }
                return Boolean.FALSE;
            }
            // Claims the next receiver index atomically, so two receivers never work on the same
            // cell.
            receiverIndex = BufferedChannel.RECEIVERS.getAndIncrement(channel);
            long segmentSize = ChannelSymbols.SEGMENT_SIZE;
            // Example: with a segment size of 32, receiver index 70 lands in segment 2 at slot 6.
            long segmentId = receiverIndex / segmentSize;
            index = (int) (receiverIndex % segmentSize);
            if (segment.id != segmentId) {
                current = channel.findSegmentReceive(segmentId, segment);
                // A null segment sends the loop back to claim another index without touching any
                // cell.
                if (current == null) {
                    continue;
                }
            } else {
                current = segment;
            }
            // With a null waiter this attempt cannot register, so SUSPEND is treated as
            // impossible. SUSPEND_NO_WAITER is the signal that waiting is needed.
            result = channel.updateCellReceive(current, index, receiverIndex, null);
            suspendMarker = ChannelSymbols.SUSPEND;
            if (result == suspendMarker) {
                throw new IllegalStateException("unreachable".toString());
            }
            failMarker = ChannelSymbols.FAILED;
            // FAILED means this cell gave no element, so the loop claims another index.
            if (result != failMarker) {
                break;
            }
            // Earlier segments are cleaned only when the senders counter has already passed this
            // index.
            if (receiverIndex < channel.getSendersCounter()) {
                current.cleanPrev();
            }
            segment = current;
        }
        if (result == ChannelSymbols.SUSPEND_NO_WAITER) {
            // No element is ready: retry with this iterator registered as the waiter.
            BufferedChannel channel2 = this.channel;
            // Wraps the intercepted caller continuation, so a later resume goes back through the
            // caller's dispatcher.
            CancellableContinuation cancellable = ResultKt.getOrCreateCancellableContinuation(CoroutineDelay.intercepted(completion));
            suspendBlock:
            {
                Object result2;
                try {
                    // Must be stored before the cell is updated with this iterator as waiter,
                    // because onResult forwards to this field.
                    this.continuation = cancellable;
                    result2 = channel2.updateCellReceive(current, index, receiverIndex, this);
                    if (result2 == suspendMarker) {
                        // Registration worked: the continuation records the segment and slot, and
                        // the coroutine stays suspended until it is resumed elsewhere.
                        onResult(current, index);
                        break suspendBlock;
                    }
                } catch (Throwable e) {
                    // Releases the reusable continuation claim before rethrowing, so the claim is
                    // not left held by a failed attempt.
                    cancellable.releaseClaimedReusableContinuation();
                    throw e;
                }
                ActionCallback2 callback = null;
                Operator context = cancellable.context;
                SingleArgCallback onUndelivered = channel2.onUndeliveredElement;
                try {
                    Boolean hasValue;
                    // The second try on the same cell failed, so the claim loop runs again. This
                    // time it passes this iterator as waiter on every cell.
                    if (result2 == failMarker) {
                        if (receiverIndex < channel2.getSendersCounter()) {
                            current.cleanPrev();
                        }
                        ChannelSegment segment2 = (ChannelSegment) BufferedChannel.RECEIVE_SEGMENT.get(channel2);
                        ChannelSegment current2;
                        Object result3;
                        while (true) {
                            if (channel2.isClosed(BufferedChannel.SENDERS_AND_CLOSE_STATUS.get(channel2), true)) {
                                // On closure the stored continuation is taken and cleared, then
                                // resumed with false or with the cause as a failure. It is not
                                // thrown directly, because the caller is suspended.
                                CancellableContinuation waiting = this.continuation;
                                Intrinsics.checkNotNull(waiting);
                                this.continuation = null;
                                this.pendingValue = ChannelSymbols.CHANNEL_CLOSED;
                                Throwable cause = channel.getCloseCause();
                                if (cause == null) {
                                    waiting.resumeWith(Boolean.FALSE);
                                    break suspendBlock;
                                }
                                waiting.resumeWith(ResultKt.createFailure(cause));
                                break suspendBlock;
                            }
                            long receiverIndex2 = BufferedChannel.RECEIVERS.getAndIncrement(channel2);
                            long segmentSize = ChannelSymbols.SEGMENT_SIZE;
                            long segmentId = receiverIndex2 / segmentSize;
                            int index2 = (int) (receiverIndex2 % segmentSize);
                            if (segment2.id != segmentId) {
                                current2 = channel2.findSegmentReceive(segmentId, segment2);
                                if (current2 == null) {
                                    continue;
                                }
                            } else {
                                current2 = segment2;
                            }
                            result3 = channel2.updateCellReceive(current2, index2, receiverIndex2, this);
                            if (result3 == ChannelSymbols.SUSPEND) {
                                onResult(current2, index2);
                                break suspendBlock;
                            }
                            if (result3 != ChannelSymbols.FAILED) {
                                break;
                            }
                            if (receiverIndex2 < channel2.getSendersCounter()) {
                                current2.cleanPrev();
                            }
                            segment2 = current2;
                        }
                        if (result3 == ChannelSymbols.SUSPEND_NO_WAITER) {
                            // With a waiter supplied, SUSPEND_NO_WAITER is not an acceptable
                            // outcome.
                            throw new IllegalStateException("unexpected".toString());
                        }
                        current2.cleanPrev();
                        this.pendingValue = result3;
                        this.continuation = null;
                        hasValue = Boolean.TRUE;
                        // The channel's undelivered-element handler, if any, is wrapped with the
                        // element and context and passed to resume, so the element can be reported
                        // to that handler.
                        if (onUndelivered != null) {
                            callback = new ActionCallback2(onUndelivered, result3, context, 10);
                        }
                    } else {
                        // The retried cell produced a value at once: store it, drop the
                        // continuation and resume with true.
                        current.cleanPrev();
                        this.pendingValue = result2;
                        this.continuation = null;
                        hasValue = Boolean.TRUE;
                        if (onUndelivered != null) {
                            callback = new ActionCallback2(onUndelivered, result2, context, 10);
                        }
                    }
                    cancellable.resume(hasValue, callback);
                    break suspendBlock;
                } catch (Throwable e) {
                    cancellable.releaseClaimedReusableContinuation();
                    throw e;
                }
            }
            // Gives the value if the coroutine was already resumed, or the suspension marker while
            // it is still waiting.
            Object outcome = cancellable.getResult();
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            return outcome;
        }
        // Fast path: the first attempt found a value, so the method returns without suspending.
        current.cleanPrev();
        this.pendingValue = result;
        return Boolean.TRUE;
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass through without a declared throws
        // clause.
        throw (T) thrown;
    }
}
