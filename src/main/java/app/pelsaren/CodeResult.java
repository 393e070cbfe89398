/*
 * Immutable holder of a code string, where equality and hashCode depend only on that string and
 * toString gives a Success(code=…) form.
 */
package app.pelsaren;

public final class CodeResult extends AbstractToken {
	public final String code;

	public CodeResult(String str) {
		this.code = str;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CodeResult)) {
			return false;
		}
		CodeResult code_result = (CodeResult) obj;
		return Intrinsics.areEqual(this.code, code_result.code);
	}

	@Override
	public final int hashCode() {
		return this.code.hashCode();
	}

	@Override
	public final String toString() {
		return HashUtils.finish(new StringBuilder("Success(code="), this.code, ")");
	}
}
