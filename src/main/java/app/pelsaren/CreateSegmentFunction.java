/*
 * Two-argument function reference, shared as CREATE_SEGMENT, that creates a SemaphoreSegment from
 * a numeric id and another segment.
 */
package app.pelsaren;

public final class CreateSegmentFunction extends FunctionReferenceBase implements TwoArgFunction {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSegmentCompanion.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // app.pelsaren.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number and is read as a long. The second is cast to
        // SemaphoreSegment and passed to the new segment.
        long jLongValue = ((Number) obj).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment) obj2;
        return new SemaphoreSegment(jLongValue, semaphoreSegment, 0);
    }
}
