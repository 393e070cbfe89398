/*
 * Immutable pair of ints that is equal only when both parts match. The hash is their XOR, so (1,2)
 * and (2,1) both hash to 3 yet are not equal, and toString prints (1,2) as "1(2)".
 */
package app.pelsaren;

public class IntPair {
	public final int major;
	public final int minor;

	public IntPair(int i, int i2) {
		this.major = i;
		this.minor = i2;
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		if (!(obj instanceof IntPair)) {
			return false;
		}
		IntPair intPair = (IntPair) obj;
		return this.major == intPair.major && this.minor == intPair.minor;
	}

	@Override // java.lang.Object
	public final int hashCode() {
		return this.major ^ this.minor;
	}

	@Override // java.lang.Object
	public final String toString() {
		return this.major + "(" + this.minor + ")";
	}
}
