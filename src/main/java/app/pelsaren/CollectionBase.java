package app.pelsaren;

/**
 * Base of the collection-helper classes (CollectionUtils2 and its subclasses); declares no
 * members.
 */
public abstract class CollectionBase {
}
