/*
 * Supplier whose kind chooses which adapter field to return: kind 0 gives currentVoiceId, any
 * other kind gives layoutHelper.
 */
package app.pelsaren;

public final class ValueSupplier extends LambdaBase implements Finishable {
    public final int kind;
    public final ChatMessageAdapter adapter;

    public ValueSupplier(ChatMessageAdapter adapter, int kind) {
        super(0);
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Fields are read at each call, so later changes on the adapter are seen.
                return this.adapter.currentVoiceId;
            default:
                return this.adapter.layoutHelper;
        }
    }

    public final Object get() {
        return invoke();
    }
}
