/*
 * Returns the enum-constant fields that one class declares, as an array already made accessible,
 * in the form of a PrivilegedAction.
 */
package app.pelsaren;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class EnumFieldsAction implements PrivilegedAction {
    public final Class $enumClass;

    public EnumFieldsAction(Class cls) {
        this.$enumClass = cls;
    }

    @Override
    public final Object run() {
        Field[] declaredFields = this.$enumClass.getDeclaredFields();
        ArrayList arrayList = new ArrayList(declaredFields.length);
        for (Field field : declaredFields) {
            // Other declared fields, such as an enum's synthetic values array, are skipped.
            if (field.isEnumConstant()) {
                arrayList.add(field);
            }
        }
        Field[] fieldArr = (Field[]) arrayList.toArray(new Field[0]);
        // The whole array is made accessible in one call, which throws SecurityException if access
        // to any field is refused.
        AccessibleObject.setAccessible(fieldArr, true);
        return fieldArr;
    }
}
