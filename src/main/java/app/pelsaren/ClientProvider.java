package app.pelsaren;

/**
 * Settings supplier of the referral reward's WardrobePackManager (kind 8, target the
 * RewardRepository): the kernel boot id of this device session, read fresh on each call (a random
 * "process-" id when it can't be read), as CallSession's pack manager gets it.
 */
public final class ClientProvider implements Finishable {
    public final int kind;
    public final Object target;

    public ClientProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return new BootSessionIdLoader(2, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
