package app.pelsaren;

/**
 * Adds nothing to DimensionDependency and only passes the source to the superclass.
 */
public final class SimpleSourceWrapper extends DimensionDependency {
    public SimpleSourceWrapper(WidgetRun source) {
        super(source);
    }
}
