package app.pelsaren;

import java.util.List;

/** Another name of the shared empty list; INSTANCE is EmptyList.INSTANCE. */
public interface NoItems extends List {
    EmptyList INSTANCE = EmptyList.INSTANCE;
}
