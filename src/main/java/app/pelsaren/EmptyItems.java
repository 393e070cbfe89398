package app.pelsaren;

import java.util.List;

/**
 * Another name of the shared empty list (kotlin.collections.EmptyList); INSTANCE and LIST are
 * EmptyList.INSTANCE.
 */
public interface EmptyItems extends List {
    EmptyList INSTANCE = EmptyList.INSTANCE;

    EmptyList LIST = EmptyList.INSTANCE;
}
