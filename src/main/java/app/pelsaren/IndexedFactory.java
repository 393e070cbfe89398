package app.pelsaren;

/**
 * Factory by kind; kind 2 gives the codec for values declared as Object (maps, lists, strings,
 * numbers, booleans and nulls).
 */
public final class IndexedFactory implements ResponseFactory {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final JsonCodec create(JsonEngine gson, TypeKey typeToken) {
        if (this.kind == 2 && typeToken.rawClass == Object.class) {
            return gson.adapterFor(typeToken);
        }
        return null;
    }
}
