/*
 * Holds process-wide pool sizes computed once from the processor count: 8 processors give a core
 * size of 9 and a maximum of 17.
 */
package app.pelsaren;

public final class ThreadPoolConfig {
    public static final ThreadPoolConfig instance = new ThreadPoolConfig();
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public final DispatchExecutor lock = new DispatchExecutor();

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        corePoolSize = availableProcessors + 1;
        maxPoolSize = availableProcessors * 2 + 1;
    }
}
