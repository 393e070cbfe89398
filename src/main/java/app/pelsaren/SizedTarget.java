/*
 * Fixed-size target that also holds a load callback and a mutable load counter.
 */
package app.pelsaren;

public final class SizedTarget extends FixedSizeTarget {
	public int loadCount;
	public final LoadCallback cb;

	public SizedTarget(int i, int i2, LoadCallback loadCallback) {
		super(i, i2);
		this.cb = loadCallback;
	}
}
