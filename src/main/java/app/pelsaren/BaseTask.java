package app.pelsaren;

/** A task's outcome as its listeners read it (CompletableTask is the one implementation). */
public abstract class BaseTask {
    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isSuccessful();
}
