/*
 * Turns on setAccessible for a field or method and wraps any failure in AccessException, with a
 * description of the member. checkAccessible only asks AccessibleObjectChecker and changes
 * nothing.
 */
package app.pelsaren;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Grants and checks reflective access for the reflective codecs.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static void makeAccessible(Object target, Field field) {
        // The description is built uncapitalised because it sits mid-sentence in the error
        // message.
        makeAccessible(field, ReflectionUtils.getAccessibleObjectDescription(field, false));
    }

    public static void makeAccessible(Object target, Method method) {
        makeAccessible(method, ReflectionUtils.describe(method, false));
    }

    private static void makeAccessible(AccessibleObject object, String description) {
        try {
            // Any Exception, a SecurityException for example, becomes an AccessException that
            // keeps the cause.
            object.setAccessible(true);
        } catch (Exception e) {
            throw new AccessException("Failed making " + description + " accessible; either increase its visibility or write a custom TypeAdapter for its declaring type.", e);
        }
    }

    /** Fails when the field cannot be accessed on target without changing its accessibility. */
    public static void checkAccessible(Object target, Field field) {
        if (!AccessibleObjectChecker.checker.canAccess(target, field)) {
            // The description is capitalised here because it opens the message.
            throw new AccessException(ReflectionUtils.getAccessibleObjectDescription(field, true) + " is not accessible and ReflectionAccessFilter does not permit making it accessible. Register a TypeAdapter for the declaring type, adjust the access filter or increase the visibility of the element and its declaring type.");
        }
    }
}
