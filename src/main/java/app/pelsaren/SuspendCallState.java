/*
 * Continuation state for SessionRepository.loadBundle. The L$ fields hold locals kept across
 * suspension. invokeSuspend stores the resumed result, sets label's top bit and calls loadBundle
 * again with this object.
 */
package app.pelsaren;

public final class SuspendCallState extends InterceptedContinuation {
    public SessionRepository L$0;
    public CoreProfile L$1;
    public CoreConfig L$2;
    public CoreCatalog L$3;
    public CoreSettings L$4;
    public CoreBundleDraft L$5;

    public Object result;

    public int label;

    public final SessionRepository owner;

    public SuspendCallState(SessionRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.loadBundle(null, this);
    }
}
