package app.pelsaren;

/**
 * The spectrum tables built once on first use: the 512-point Hann window and the 64-band mel filter
 * bank (lazyTable).
 */
public final class SpectrumConstants {
    public static final kk2 window = new kk2(SpectrumTable.hannWindow);
    public static final kk2 lazyTable = new kk2(SpectrumTable.melFilterBank);

    private SpectrumConstants() {
    }
}
