/*
 * Maps lifecycle states to the events that move down out of them, up out of them, or up into them.
 * Each lookup keys on the state's ordinal, so reordering LifecycleState changes the results
 * without any error. States with no mapping give null.
 */
package app.pelsaren;

/**
 * {@link LifecycleEvent} 与 {@link LifecycleState} 之间的转换映射。
 */
public final class LifecycleEventMapper {
    /**
     * Ordinal 4 gives ON_PAUSE, 3 gives ON_STOP and 2 gives ON_DESTROY; ordinals 0 and 1 give
     * null.
     */
    public static LifecycleEvent downEventFrom(LifecycleState state) {
        Intrinsics.checkNotNullParameter(state, "state");

        switch (state.ordinal()) {
            case 2:
                return LifecycleEvent.ON_DESTROY;
            case 3:
                return LifecycleEvent.ON_STOP;
            case 4:
                return LifecycleEvent.ON_PAUSE;
            default:
                return null;
        }
    }

    public static LifecycleEvent upEventFrom(LifecycleState state) {
        Intrinsics.checkNotNullParameter(state, "state");

        switch (state.ordinal()) {
            case 1:
                return LifecycleEvent.ON_CREATE;
            case 2:
                return LifecycleEvent.ON_START;
            case 3:
                return LifecycleEvent.ON_RESUME;
            default:
                return null;
        }
    }

    /**
     * Gives the same events as upEventFrom shifted by one ordinal: ordinal 2 gives ON_CREATE here
     * but ON_START there.
     */
    public static LifecycleEvent upEventTo(LifecycleState state) {
        Intrinsics.checkNotNullParameter(state, "state");

        switch (state.ordinal()) {
            case 2:
                return LifecycleEvent.ON_CREATE;
            case 3:
                return LifecycleEvent.ON_START;
            case 4:
                return LifecycleEvent.ON_RESUME;
            default:
                return null;
        }
    }
}
