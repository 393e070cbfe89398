/*
 * Adapter factory with two modes chosen by kind: kind 0 returns the stored payload as the adapter
 * for exactly Number; any other kind builds an ObjectAdapter for exactly Object; every other type
 * gets null.
 */
package app.pelsaren;

public final class KindPayloadAdapterFactory implements AdapterFactory {

    /**
     * payload must be a NumberValueAdapter for kind 0 and a NumberProvider otherwise, or the casts
     * in create fail.
     */
    public final int kind;
    public final Object payload;

    public KindPayloadAdapterFactory(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final ValueAdapter create(JsonEngine gson, TypeKey typeToken) {
        int kind = this.kind;
        Object payload = this.payload;

        switch (kind) {
            case 0:
                if (typeToken.rawClass == Number.class) {
                    return (NumberValueAdapter) payload;
                }
                break;

            default:
                if (typeToken.rawClass == Object.class) {
                    return new ObjectAdapter(gson, (NumberProvider) payload);
                }
        }
        return null;
    }
}
