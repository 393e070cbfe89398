package app.pelsaren;

public final class DeferredCallback extends LambdaBase implements ButtonClickHandler {
    public final CompanionCallController owner;
    public final long token;
    public final boolean flag;
    public final String key;

    public DeferredCallback(CompanionCallController owner, long token, String key) {
        super(0);
        this.owner = owner;
        this.token = token;
        // This constructor always sets the flag to true.
        this.flag = true;
        this.key = key;
    }

    /**
     * Ends the call only if the owner is not destroyed and callSequence still equals this token. A
     * callback from an older call does nothing.
     */
    @Override
    public final Object invoke() {
        CompanionCallController owner = this.owner;
        if (!owner.destroyed.get()) {
            long currentToken = owner.callSequence.get();
            if (this.token == currentToken) {
                owner.endCall(this.key, this.flag);
            }
        }
        return UnitValue.INSTANCE;
    }
}
