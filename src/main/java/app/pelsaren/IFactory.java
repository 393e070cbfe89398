package app.pelsaren;

/**
 * Type of DefaultFactory; declares no members.
 */
public interface IFactory {
}
