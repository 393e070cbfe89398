/*
 * Acts as one of two JSON adapters, chosen by kind, and its two Object fields change meaning with
 * it. Kind 0 handles a collection: writing sends each element through the wrapped element adapter,
 * and reading fills a new collection taken from the supplied factory. Kind 1 forwards both
 * directions to a TypeMatchFactory's adapter. On read, kind 1 rejects any non-null value that is
 * not an instance of the stored class.
 */
package app.pelsaren;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class JsonTypeAdapter extends JsonCodec {


    /**
     * Kind is 0 for the collection form and 1 for the type-checked form. Any value other than 0
     * takes the type-checked branches.
     */
    public final int kind;

    /**
     * Holds the element adapter for kind 0 and the expected Class for kind 1.
     */
    public final Object adapterOrType;
    /**
     * Holds the collection factory for kind 0 and the TypeMatchFactory for kind 1.
     */
    public final Object factoryOrAdapter;

    public JsonTypeAdapter(TypeMatchFactory factory, Class<?> type) {
        super();
        kind = 1;
        factoryOrAdapter = factory;
        adapterOrType = type;
    }

    public JsonTypeAdapter(JsonEngine gson, Type elementType, JsonCodec delegateAdapter, ValueSupplier2 collectionFactory) {
        super();
        this.kind = 0;

        EnumAdapter arrayAdapter = new EnumAdapter(gson, delegateAdapter, elementType);
        this.adapterOrType = arrayAdapter;
        this.factoryOrAdapter = collectionFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void toJson(JsonWriter out, Object value) throws IOException {

        switch (kind) {
            case 0: {
                Collection collection = ((Collection) value);
                // A null collection is written as a JSON null rather than an empty array.
                if (collection == null) {
                    out.nullValue();
                    break;
                }
                out.beginArray();
                for (Object element : collection) {
                    ((JsonCodec) adapterOrType).toJson(out, element);
                }
                out.endArray();
                break;
            }
            default: {

                TypeMatchFactory parent = (TypeMatchFactory) this.factoryOrAdapter;
                parent.adapter.toJson(out, value);
                break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object fromJson(JsonReader in) {

        switch (kind) {
            case 0: {
                ValueSupplier2 constructor = ((ValueSupplier2) this.factoryOrAdapter);
                // token 9 is a JSON null
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                }
                // The collection is created only after the null check, so a JSON null reads back
                // as null rather than an empty collection. Elements are then added in array order.
                Collection collection = (Collection) constructor.get();
                in.beginArray();

                while (in.hasNext()) {
                    Object instance = ((JsonCodec) adapterOrType).fromJson(in);
                    collection.add(instance);
                }

                in.endArray();
                return collection;
            }
            default: {

                TypeMatchFactory parent = (TypeMatchFactory) this.factoryOrAdapter;
                Object instance = parent.adapter.fromJson(in);
                // A null result skips the type check and is returned as is.
                if (instance != null) {
                    Class<?> expectedType = (Class<?>) adapterOrType;
                    if (!expectedType.isInstance(instance)) {
                        // For example, expecting Integer but reading a String throws with both
                        // class names and the reader's current path.
                        throw new AccessException("Expected a " + expectedType.getName() + " but was " + instance.getClass().getName() + "; at path " + in.getPath(true));
                    }
                }

                return instance;
            }
        }
    }


}
