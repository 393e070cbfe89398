/*
 * Declares one method that turns a reflected Field into a name.
 */
package app.pelsaren;

import java.lang.reflect.Field;

public interface FieldNameResolver {
    String resolveName(Field field);
}
