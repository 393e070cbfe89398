/*
 * Holds one shared single-thread executor, so tasks submitted to it run one at a time in
 * submission order.
 */
package app.pelsaren;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
	public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
