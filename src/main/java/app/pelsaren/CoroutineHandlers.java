/*
 * Holds one static list, built when the class loads, of the CoroutineExceptionHandler providers
 * that ServiceLoader finds through that interface's own class loader.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.ServiceLoader;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class CoroutineHandlers {

    public static final Collection handlers = (Collection) SequenceOps.toList(CollectionOps.iteratorToSequence(ServiceLoader.load(CoroutineExceptionHandler.class,
            CoroutineExceptionHandler.class.getClassLoader()).iterator()));
}
