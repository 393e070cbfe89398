package app.pelsaren;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Names of reflected members for error messages.
 */
public final class ReflectionUtils {
    /** Record support; Android runtimes have no records, so none is set. */
    public static Closeables accessor;

    private ReflectionUtils() {
    }

    /** "field 'Owner#name'", capitalised when asked. */
    public static String getAccessibleObjectDescription(Field field, boolean uppercaseFirstLetter) {
        String description = "field '" + field.getDeclaringClass().getName() + "#" + field.getName() + "'";
        return uppercaseFirstLetter ? Character.toUpperCase(description.charAt(0)) + description.substring(1) : description;
    }

    /** "method 'Owner#name(ParamTypes)'", capitalised when asked. */
    public static String describe(Method method, boolean uppercaseFirstLetter) {
        StringBuilder sb = new StringBuilder("method '").append(method.getDeclaringClass().getName()).append('#').append(method.getName()).append('(');
        Class<?>[] params = method.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(params[i].getSimpleName());
        }
        String description = sb.append(")'").toString();
        return uppercaseFirstLetter ? Character.toUpperCase(description.charAt(0)) + description.substring(1) : description;
    }
}
