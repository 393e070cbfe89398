package app.pelsaren;

public final class DeferredCallback extends LambdaBase implements ButtonClickHandler, BinaryFunction {
    // Kind 2 (speaker-model download listener): the manager, the holder of this listener, the
    // ready action (run once) and the context for the failure toast.
    public int kind;
    public SpeakerModelManager manager;
    public ValueHolder self;
    public Finishable onReady;
    public android.content.Context context;
    public boolean readyRun;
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

    /** Kind 2: a SpeakerModelManager listener (state, progress) that waits for the model download. */
    public DeferredCallback(SpeakerModelManager manager, ValueHolder self, Finishable onReady, android.content.Context context, int kind) {
        super(2);
        this.owner = null;
        this.token = 0L;
        this.flag = false;
        this.key = null;
        this.kind = kind;
        this.manager = manager;
        this.self = self;
        this.onReady = onReady;
        this.context = context;
    }

    /**
     * Kind 2: READY removes this listener from the manager and runs onReady once; FAILED removes it
     * and shows the failure.
     */
    @Override
    public final Object invoke(Object state, Object progress) {
        if (state == ModelState.READY) {
            this.manager.listeners.remove(this.self.value);
            if (!this.readyRun) {
                this.readyRun = true;
                this.onReady.invoke();
            }
        } else if (state == ModelState.FAILED) {
            this.manager.listeners.remove(this.self.value);
            android.widget.Toast.makeText(this.context, com.lorlenix.pelsaren.R.string.speaker_model_download_failed, android.widget.Toast.LENGTH_SHORT).show();
        }
        return UnitValue.INSTANCE;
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
