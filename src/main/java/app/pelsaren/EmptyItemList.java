package app.pelsaren;

import java.util.List;

/**
 * Another name of the shared empty list (kotlin.collections.EmptyList), as EmptyItems.
 */
public interface EmptyItemList extends List {
    EmptyList INSTANCE = EmptyList.INSTANCE;
}
