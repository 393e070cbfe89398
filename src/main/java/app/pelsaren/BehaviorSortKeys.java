package app.pelsaren;

/**
 * Sort keys of the behaviour gallery, applied in order: the affection a behaviour needs, then
 * its priority, then its id.
 */
public final class BehaviorSortKeys extends LambdaBase implements SingleArgCallback {
    public static final BehaviorSortKeys PRIMARY = new BehaviorSortKeys(0);
    public static final BehaviorSortKeys SECONDARY = new BehaviorSortKeys(1);
    public static final BehaviorSortKeys TERTIARY = new BehaviorSortKeys(2);

    public final int kind;

    public BehaviorSortKeys(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        UnlockBehavior behavior = (UnlockBehavior) value;
        switch (kind) {
            case 0:
                return Integer.valueOf(behavior.requiredAffection);
            case 1:
                return Integer.valueOf(behavior.priority);
            default:
                return behavior.id;
        }
    }
}
