/*
 * Immutable value pairing a hit count and a file with the minimum hit count needed to persist,
 * with equality, hashing and string form over all three fields.
 */
package app.pelsaren;

import java.io.File;

public final class AccessResult {

	public final int hits;

	public final File file;

	public final int minHitsToPersist;

	public AccessResult(int hits, File file, int minHitsToPersist) {
		this.hits = hits;
		this.file = file;
		this.minHitsToPersist = minHitsToPersist;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AccessResult)) {
			return false;
		}
		AccessResult otherResult = (AccessResult) other;
		if (this.hits != otherResult.hits) {
			return false;
		}
		if (!RuntimeHelpers.areEqual(this.file, otherResult.file)) {
			return false;
		}
		return this.minHitsToPersist == otherResult.minHitsToPersist;
	}

	@Override
	public final int hashCode() {
		int result = Integer.hashCode(this.hits) * 31;
		File file = this.file;
		// Folds fields as (hits*31 + fileHash)*31 + minHitsToPersist, with a null file hashing to
		// 0; e.g. hits 2, null file and min 3 give (62+0)*31+3 = 1925.
		return Integer.hashCode(this.minHitsToPersist) + ((result + (file == null ? 0 : file.hashCode())) * 31);
	}

	@Override
	public final String toString() {
		StringBuilder result = new StringBuilder("AccessResult(hits=");
		result.append(this.hits);
		result.append(", file=");
		result.append(this.file);
		result.append(", minHitsToPersist=");
		return IdGenerator.appendLast(result, this.minHitsToPersist, ")");
	}
}
