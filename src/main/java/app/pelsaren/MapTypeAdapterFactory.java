/*
 * Builds a map codec for any type whose raw class is a Map. It works out the key and value types,
 * asks the engine for a codec for each, gets a constructor for the map itself, and hands all of
 * these to MapTypeAdapter.
 */
package app.pelsaren;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class MapTypeAdapterFactory implements ResponseFactory {
    public final InstantiableCheck constructorConstructor;
    public final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(InstantiableCheck constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = false;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final JsonCodec create(JsonEngine gson, TypeKey typeToken) {
        Type type = typeToken.type;
        Class rawType = typeToken.rawClass;

        // Non-Map types get null, meaning this factory does not handle them.
        if (!Map.class.isAssignableFrom(rawType)) {
            return null;
        }

        Type[] keyAndValueTypes;
        if (type == Properties.class) {
            // Properties 的泛型为空,走到这里默认处理成 Map<String,String>
            keyAndValueTypes = new Type[] { String.class, String.class };
        } else {
            // A wildcard is replaced by its first upper bound, so `? extends Map<String, Integer>`
            // is treated as Map<String, Integer>.
            if (type instanceof WildcardType) {
                type = ((WildcardType) type).getUpperBounds()[0];
            }
            AppHelper.checkArgument(Map.class.isAssignableFrom(rawType));
            // Gson resolves the Map<K, V> supertype of the declared type (raw maps give Object, Object).
            Type mapType = com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(null, Map.class, com.google.gson.internal.$Gson$Types.getMapKeyAndValueTypes(type, rawType));
            // If the resolved Map supertype is parameterized, its two type arguments are the key
            // and value types. Otherwise both fall back to Object.
            if (mapType instanceof ParameterizedType) {
                ParameterizedType mapParamType = (ParameterizedType) mapType;
                keyAndValueTypes = mapParamType.getActualTypeArguments();
            } else {
                keyAndValueTypes = new Type[] { Object.class, Object.class };
            }
        }
        // Boolean keys, primitive or boxed, use the registry's BOOLEAN_ADAPTER directly. Every
        // other key type is looked up through the engine like the value type.
        Type lastKeyType = keyAndValueTypes[0];
        // 尝试获取 JsonCodec<K>
        JsonCodec keyAdapter =
                (lastKeyType == boolean.class || lastKeyType == Boolean.class)
                        ? TypeAdapterRegistry.BOOLEAN_ADAPTER
                        : gson.adapterFor(new TypeKey(keyAndValueTypes[0]));

        // 尝试获取 JsonCodec<V>
        JsonCodec valueAdapter = gson.adapterFor(new TypeKey(keyAndValueTypes[1]));

        // The constructor supplier is obtained for the full requested type, not the resolved Map
        // type.
        ValueSupplier2 constructor = constructorConstructor.constructorFor(typeToken);
        return new MapTypeAdapter(this, gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
    }

}
