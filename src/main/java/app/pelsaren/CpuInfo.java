package app.pelsaren;

/**
 * Number of processors, read once.
 */
public final class CpuInfo {
    public static final int availableProcessors = Runtime.getRuntime().availableProcessors();

    private CpuInfo() {
    }
}
