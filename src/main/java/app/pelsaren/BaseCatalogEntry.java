/*
 * Final subclass of ReservedBaseB that adds no fields or methods.
 */
package app.pelsaren;

public final class BaseCatalogEntry extends ReservedBaseB {
}
