package app.pelsaren;

import java.util.concurrent.Executor;

/** The executor that runs a task's result callbacks (SerialExecutor, TaskResultDispatcher). */
public interface OwnerType extends Executor {
}
