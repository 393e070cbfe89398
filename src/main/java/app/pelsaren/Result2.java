/*
 * Boxes a result value where a Failure2 instance marks failure and any other value, null included,
 * counts as success. The static helpers work on raw unboxed values.
 */
package app.pelsaren;

import java.io.Serializable;

public final class Result2 implements Serializable {
	public final Object value;

	public Result2(Object obj) {
		this.value = obj;
	}

	public static final Throwable exceptionOf(Object obj) {
		// A success value, and also null, gives null here.
		if (obj instanceof Failure2) {
			return ((Failure2) obj).exception;
		}
		return null;
	}

	/** Result.exceptionOrNull: the same as exceptionOf. */
	public static final Throwable exceptionOrNull(Object obj) {
		return exceptionOf(obj);
	}

	public static final boolean isFailure(Object obj) {
		return obj instanceof Failure2;
	}

	public static final boolean isSuccess(Object obj) {
		return !(obj instanceof Failure2);
	}

	@Override
	public final boolean equals(Object obj) {
		return (obj instanceof Result2) && Intrinsics.areEqual(this.value, ((Result2) obj).value);
	}

	@Override
	public final int hashCode() {
		Object obj = this.value;
		// A null value hashes to 0, and any other value uses its own hash.
		if (obj == null) {
			return 0;
		}
		return obj.hashCode();
	}

	@Override
	public final String toString() {
		Object obj = this.value;
		if (obj instanceof Failure2) {
			return ((Failure2) obj).toString();
		}
		// A success holding 5 prints "Success(5)", while a failure uses Failure2's own text.
		return "Success(" + obj + ")";
	}
}
