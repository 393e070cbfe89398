/*
 * Supplies a Class object through its single method, targetClass.
 */
package app.pelsaren;

public interface ClassProvider {
    Class targetClass();
}
