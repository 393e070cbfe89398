/*
 * Creates a Predicate from a DataSource; its single method allows lambdas.
 */
package app.pelsaren;

public interface ProviderFactory2 {
    Predicate create(DataSource dataSource);
}
