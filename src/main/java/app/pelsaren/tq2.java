package app.pelsaren;

/**
 * Another name of the unit value (kotlin.Unit); a is Unit.INSTANCE.
 */
public interface tq2 {
    Unit a = Unit.INSTANCE;
}
