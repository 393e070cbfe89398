/*
 * Turns a suspending producer into a pull iterator. hasNext resumes the producer's continuation in
 * nextStep until one of three things happens: emit parks a value, emitAll parks a nonempty
 * iterator, or the producer completes through resumeWith, which marks DONE. next hands out the
 * parked value, or one element of the parked iterator, and drops back to a not-ready state. The
 * consumer side and the suspended producer share state, nextValue, nextIterator and nextStep.
 * nextStep must be set before the first hasNext.
 */
package app.pelsaren

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Iterator over the values a traversal block emits. The block runs lazily: it resumes when the
 * iterator needs a value and suspends at each emit. nextStep is the block's continuation.
 */
class TraversalScope : Iterator<Any?>, Continuation<kotlin.Unit> {
    private var state = NOT_READY
    private var nextValue: Any? = null
    private var nextIterator: Iterator<Any?>? = null

    @JvmField
    var nextStep: Continuation<kotlin.Unit>? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                NOT_READY -> {}
                MANY_NOT_READY ->
                    if (nextIterator!!.hasNext()) {
                        state = MANY_READY
                        return true
                    } else {
                        // An exhausted inner iterator is dropped, and the loop falls through to
                        // resume the producer.
                        nextIterator = null
                    }
                DONE -> return false
                READY, MANY_READY -> return true
                else -> throw IllegalStateException("Iterator has failed.")
            }
            // FAILED is set before resuming, so an exception escaping the producer through
            // getOrThrow leaves the iterator failed; a normal emit or completion overwrites it.
            state = FAILED
            val step = nextStep!!
            nextStep = null
            step.resumeWith(kotlin.Result.success(kotlin.Unit))
        }
    }

    override fun next(): Any? {
        when (state) {
            NOT_READY, MANY_NOT_READY -> {
                if (!hasNext()) throw NoSuchElementException()
                // After hasNext returns true the state is READY or MANY_READY, so the recursive
                // call takes one of the branches below.
                return next()
            }
            MANY_READY -> {
                state = MANY_NOT_READY
                return nextIterator!!.next()
            }
            READY -> {
                state = NOT_READY
                val result = nextValue
                nextValue = null
                return result
            }
            else -> throw NoSuchElementException()
        }
    }

    /** Hands one value to the iterator and suspends until it is taken. */
    suspend fun emit(value: Any?) {
        nextValue = value
        state = READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    /** Hands every value of the sequence to the iterator, suspending until they are all taken. */
    suspend fun emitAll(sequence: Sequence<Any?>) {
        val iterator = sequence.iterator()
        // An empty sequence returns without suspending, so the producer simply continues.
        if (!iterator.hasNext()) return
        nextIterator = iterator
        state = MANY_NOT_READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: kotlin.Result<kotlin.Unit>) {
        result.getOrThrow()
        state = DONE
    }

    private companion object {
        const val NOT_READY = 0
        const val MANY_NOT_READY = 1
        const val MANY_READY = 2
        const val READY = 3
        const val DONE = 4
        const val FAILED = 5
    }
}
