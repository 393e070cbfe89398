package app.pelsaren;

/**
 * Another name of the unit value (kotlin.Unit); INSTANCE is Unit.INSTANCE.
 */
public interface Placeholder2 {
    Unit INSTANCE = Unit.INSTANCE;
}
