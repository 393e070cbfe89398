/*
 * Converts JSON arrays to and from Java arrays of a single component type. Reading collects each
 * element through the wrapped element adapter into a list, then copies the list into a new array
 * of componentType. Writing walks any array reflectively and sends each element through the same
 * wrapper.
 */
package app.pelsaren;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends vp2 {

    public static final td FACTORY = new td(0);
    public final TypeAdapterRuntimeTypeWrapper elementAdapter;
    public final Class componentType;

    public ArrayTypeAdapter(JsonEngine context, vp2 componentAdapter, Class cls) {
        // The same runtime-type wrapper, built from the context, the component adapter and the
        // component class, serves both reading and writing.
        this.elementAdapter = new TypeAdapterRuntimeTypeWrapper(context, componentAdapter, cls);
        this.componentType = cls;
    }

    @Override
    public final Object b(y31 reader) {
        // A peek value of 9 is consumed with nextNull() and yields a null array rather than an empty one.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            arrayList.add(this.elementAdapter.b(reader));
        }
        reader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // Object component types can use toArray directly. A primitive array such as int[] is not
        // an Object[], so that cast would fail; instead, each boxed element is unboxed into place
        // with Array.set.
        if (!cls.isPrimitive()) {
            return arrayList.toArray((Object[]) Array.newInstance((Class<?>) cls, size));
        }
        // 基本类型数组需逐个元素赋值
        Object array = Array.newInstance((Class<?>) cls, size);
        for (int i = 0; i < size; i++) {
            Array.set(array, i, arrayList.get(i));
        }
        return array;
    }

    @Override
    public final void c(b41 writer, Object obj) throws IOException {
        // A null array writes only nullValue(), with no brackets.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        writer.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            Object element = Array.get(obj, i);
            this.elementAdapter.c(writer, element);
        }
        writer.endArray();
    }
}
