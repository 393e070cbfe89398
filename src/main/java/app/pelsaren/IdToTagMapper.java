/*
 * Maps a character id to its profile's preview asset, or to null when CharacterRegistry has no
 * profile for that id; callers share INSTANCE.
 */
package app.pelsaren;

public final class IdToTagMapper extends LambdaBase implements SingleArgCallback, kotlin.jvm.functions.Function1<Object, Object> {
    public static final IdToTagMapper INSTANCE = new IdToTagMapper(1);

    @Override
    public final Object invoke(Object p0) {
        String it = (String) p0;
        CoreUtils.checkNotNullParameter(it, "it");
        CharacterProfile profile = CharacterRegistry.getCharacter(it);
        return profile != null ? profile.previewAsset : null;
    }

    public IdToTagMapper(int arity) {
        super(arity);
    }
}
