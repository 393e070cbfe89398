package app.pelsaren;

/**
 * Base of the constant holders (ChatConstants).
 */
public abstract class BaseConstants {
}
