package app.pelsaren;

import java.util.List;

/**
 * Another name of the shared empty list (kotlin.collections.EmptyList); a is EmptyList.INSTANCE.
 */
public interface cg0 extends List {
    EmptyList a = EmptyList.INSTANCE;
}
