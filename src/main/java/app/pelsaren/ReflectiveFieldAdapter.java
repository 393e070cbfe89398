/*
 * Fills a new object from JSON field by field. createInstance asks the ObjectConstructor for the
 * instance, readField decodes each bound field with its own type adapter and writes it by
 * reflection, and finishInstance returns the instance unchanged.
 */
package app.pelsaren;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * Type adapter that reads the fields of a class reflectively.
 */
public final class ReflectiveFieldAdapter extends ReflectiveObjectAdapter {
    public final ObjectConstructor instanceCreator;

    public ReflectiveFieldAdapter(ObjectConstructor constructor, LinkedHashMap boundFields) {
        super(boundFields);
        this.instanceCreator = constructor;
    }

    @Override
    public final Object createInstance() {
        return instanceCreator.construct();
    }

    @Override
    public final Object finishInstance(Object instance) {
        return instance;
    }

    @Override
    public final void readField(Object instance, JsonReader reader, BoundField field)
            throws IllegalAccessException {
        Object fieldValue = field.typeAdapter.fromJson(reader);
        // A null decoded for a primitive field is skipped, so an int field keeps its default of 0
        // instead of having null set on it.
        if (fieldValue != null || !field.isPrimitive) {
            boolean blockInaccessible = field.accessible;
            Field reflectiveField = field.field;
            // When the field's accessible flag is set, ReflectionHelper.checkAccessible runs
            // before the write; otherwise a set isJsonStrategy flag throws with the field's
            // description, and no value is written.
            if (blockInaccessible) {
                ReflectionHelper.checkAccessible(instance, reflectiveField);
            } else if (field.isJsonStrategy) {
                String fieldName = ReflectionUtils.getAccessibleObjectDescription(reflectiveField, false);
                throw new AccessException(HashUtils.concat("Cannot set value of 'static final' ", fieldName));
            }
            reflectiveField.set(instance, fieldValue);
        }
    }
}
