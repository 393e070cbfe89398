/*
 * Each invoke call builds its table from scratch and returns it as Object: a new float[] for kind
 * 0, a new float[][] of 64 rows otherwise, so callers must cast the result.
 */
package app.pelsaren;

// Kind 0 builds a 512-point Hann window; any other kind builds a 64-band mel filter bank (257 bins each).
public final class SpectrumTable extends LambdaBase implements Finishable {
    public static final SpectrumTable hannWindow = new SpectrumTable(0);
    public static final SpectrumTable melFilterBank = new SpectrumTable(1);

    public final int kind;

    public SpectrumTable(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int which = kind;
        switch (which) {
            case 0: {
                final int n = 512;
                float[] win = new float[n];
                for (int i3 = 0; i3 < n; i3++) {
                    // This symmetric form divides by n - 1, so win[0] and win[511] are exactly 0,
                    // and the middle samples 255 and 256 sit just below 1.
                    win[i3] = (float) (0.5 - 0.5 * Math.cos(2.0 * Math.PI * i3 / (n - 1)));
                }
                return win;
            }
            default: {
                final int sampleRate = 16000;
                final int fftSize = 512;
                final int numMels = 64;
                final int halfComplexSize = fftSize / 2 + 1; // 257
                kk2 lazyTable = SpectrumConstants.lazyTable;
                // Both ends are fixed mel values on the 2595 * log10 scale that the hz step below
                // inverts, so the band edges do not follow sampleRate.
                float lowMel = (float) (2595.0 * Math.log10(1.0714285714285714));
                float highMel = (float) (2595.0 * Math.log10(11.857142857142858));
                float[] melPoints = new float[numMels + 2];
                for (int i = 0; i < numMels + 2; i++) {
                    // This gives 66 points spaced evenly in mel, index 0 at lowMel and index 65 at
                    // highMel, and each triangle shares its edges with its neighbours.
                    melPoints[i] = (highMel - lowMel) * i / (numMels + 1) + lowMel;
                }
                float[] hzPoints = new float[numMels + 2];
                for (int i = 0; i < numMels + 2; i++) {
                    double hz = 700.0 * (Math.exp(Math.log(10.0) * melPoints[i] / 2595.0) - 1.0);
                    hzPoints[i] = (float) hz;
                }
                int[] binPoints = new int[numMels + 2];
                for (int i = 0; i < numMels + 2; i++) {
                    // A frequency maps to bin floor(513 * hz / 16000), clamped to 0..256; for
                    // example 1000 Hz gives floor(32.06) = 32, and nearby frequencies can share a
                    // bin.
                    float binF = (float) Math.floor((fftSize + 1) * hzPoints[i] / sampleRate);
                    int binI = (int) binF;
                    binPoints[i] = d10.clamp(binI, 0, halfComplexSize - 1);
                }
                float[][] filters = new float[numMels][];
                for (int i = 0; i < numMels; i++) {
                    filters[i] = new float[halfComplexSize];
                }
                // Filter m uses bins lo, center and hi from points m-1, m and m+1, and hi itself
                // stays 0. For lo=10, center=14 and hi=18, bin 12 gets 0.5, bin 14 gets 1 and bin
                // 16 gets 0.5; if all three bins coincide, the row stays all zero.
                for (int m = 1; m <= numMels; m++) {
                    int lo = binPoints[m - 1];
                    int center = binPoints[m];
                    int hi = binPoints[m + 1];
                    for (int k = lo; k < center; k++) {
                        if (center != lo) {
                            filters[m - 1][k] = (float) (k - lo) / (center - lo);
                        }
                    }
                    for (int k = center; k < hi; k++) {
                        if (hi != center) {
                            filters[m - 1][k] = (float) (hi - k) / (hi - center);
                        }
                    }
                }
                return filters;
            }
        }
    }
}
