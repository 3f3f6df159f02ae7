/*
 * Function-reference object of arity two that builds a new SemaphoreSegment from a numeric id and
 * the previous segment; SEGMENT_FACTORY is the shared instance.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionReferenceBase implements ComposableFunction2 {
    public static final SemaphoreSegmentFactory SEGMENT_FACTORY = new SemaphoreSegmentFactory(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 may be any Number; it is narrowed to long, and the new segment always gets 0 as its
        // third argument.
        long id = ((Number) arg1).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) arg2;
        int size = SemaphoreSegments.segmentSize;
        return new SemaphoreSegment(id, previous, 0);
    }

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
