/*
 * Drives hand-written resumable state machines through CoroutineBuilders.launch on
 * Dispatchers.Default. Each test blocks on a CountDownLatch that a completion handler releases, so
 * the assertions run only after the job has finished. The first test expects a job that suspends
 * in delay to finish with the doubled value as its state. The second cancels the Job found in the
 * scope's context and expects the suspended child to end cancelled. The third checks that a
 * throwing completion handler does not stop a later handler from seeing the cancellation cause.
 */
package app.pelsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A coroutine launched through the first commit's own machinery (AbstractCoroutine / JobSupport /
 * SuspendLambda / Dispatchers) suspends in delay, is resumed on Dispatchers.Default and completes
 * with its result; cancelling its scope cancels a suspended one.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineMachineryTest {

    /** suspend { delay(50); value * 2 }, written as kotlinc compiles a suspend lambda. */
    static final class DoubleLater extends SuspendLambda implements TwoArgFunction {
        /**
         * create copies value into each new instance, so the continuation built for a launch keeps
         * the argument.
         */
        final int value;
        /**
         * Resume point: 0 before the first run, 1 once delay has been requested.
         */
        int label;

        DoubleLater(int value, Continuation completion) {
            // The 2 passed to SuspendLambda matches the two-argument invoke(scope, completion).
            super(2, completion);
            this.value = value;
        }

        @Override
        public Continuation create(Object receiver, Continuation completion) {
            return new DoubleLater(value, completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            // Builds a fresh continuation bound to completion and runs it at once, with Unit as
            // the initial result.
            return ((DoubleLater) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // label is set before delay is called, so that when delay later resumes this
                    // object, invokeSuspend enters case 1.
                    label = 1;
                    Object delayed = CoroutineBuilders.delay(50, this);
                    if (delayed == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return delayed;
                    }
                // If delay returned without suspending, execution falls through to here directly,
                // and result is still the initial Unit.
                case 1:
                    ResultKt.throwOnFailure(result);
                    // With value 21 this returns 42, boxed as an Integer, and the test reads that
                    // back as the job's state.
                    return value * 2;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }

    /** suspend { delay(a long time) } */
    static final class WaitForever extends SuspendLambda implements TwoArgFunction {
        int label;

        WaitForever(Continuation completion) {
            super(2, completion);
        }

        @Override
        public Continuation create(Object receiver, Continuation completion) {
            return new WaitForever(completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            return ((WaitForever) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            if (label == 0) {
                label = 1;
                // The 100 second delay is far longer than the test waits, so the coroutine is
                // still suspended when its scope is cancelled.
                return CoroutineBuilders.delay(100_000, this);
            }
            // On resumption, a failure carried in result is passed through throwOnFailure before
            // Unit could be returned.
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
    }

    @Test
    public void launchedCoroutineRunsToItsResult() throws Exception {
        CoroutineScope scope = CoroutineBuilders.scope(Dispatchers.Default);
        JobSupport job = CoroutineBuilders.launch(scope, null, 0, new DoubleLater(21, null), 3);
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only from the completion handler, so await returns true only if
        // the job finished within five seconds.
        job.invokeOnCompletion(cause -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(job.isCompleted());
        // Once completed, getState holds the coroutine's return value, 21 * 2.
        assertEquals(42, job.getState());
    }

    @Test
    public void cancellingTheScopeCancelsASuspendedCoroutine() throws Exception {
        CoroutineScope scope = CoroutineBuilders.scope(Dispatchers.Default);
        JobSupport job = CoroutineBuilders.launch(scope, null, 0, new WaitForever(null), 3);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> cause = new AtomicReference<>();
        job.invokeOnCompletion(c -> {
            cause.set(c);
            done.countDown();
            return Unit.INSTANCE;
        });
        ((JobSupport) scope.getCoroutineContext().evaluate(ContextKeys.JOB)).cancel((java.util.concurrent.CancellationException) null);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(job.isCancelled());
        // The handler receives a CancellationException even though cancel was given null.
        assertTrue(cause.get() instanceof java.util.concurrent.CancellationException);
    }

    @Test
    public void aThrowingCompletionHandlerLetsTheOthersRun() throws Exception {
        // A standalone job with no coroutine body, so cancel alone completes it.
        JobSupport job = CoroutineBuilders.job();
        AtomicReference<Object> cause = new AtomicReference<>();
        job.invokeOnCompletion(c -> {
            throw new IllegalStateException("handler failed");
        });
        job.invokeOnCompletion(c -> {
            cause.set(c);
            return Unit.INSTANCE;
        });
        try {
            // The first handler throws, yet the second must still record the cause; the assertions
            // check state, not whether cancel threw.
            job.cancel((java.util.concurrent.CancellationException) null);
        } catch (AppException reported) {
            // The failing handler is reported after the other handlers ran.
        }
        assertTrue(job.isCompleted());
        assertTrue(cause.get() instanceof java.util.concurrent.CancellationException);
    }
}
