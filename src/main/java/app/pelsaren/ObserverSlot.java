/*
 * Abstract base whose subclasses react to being attached to, and detached from, an ObserverHost,
 * with an atomic listener reference.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ObserverSlot {
    public AtomicReference listener;

    public abstract void onAttach(@NonNull ObserverHost host);

    public abstract void onDetach(@NonNull ObserverHost host);
}
