/*
 * Holds an embedding vector with its id and creation time. It compares, hashes and prints the
 * vector by content, not by array identity.
 */
package app.pelsaren

import java.util.Arrays

class StoredEmbedding(@JvmField val id: String, @JvmField val vector: FloatArray, @JvmField val createdAtMs: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StoredEmbedding
        return id == other.id &&
               vector.contentEquals(other.vector) &&
               createdAtMs == other.createdAtMs
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Uses contentHashCode so that two equal instances, which compare arrays with
        // contentEquals, also give the same hash.
        result = 31 * result + vector.contentHashCode()
        result = 31 * result + createdAtMs.hashCode()
        return result
    }

    override fun toString(): String =
        "StoredEmbedding(id=$id, vector=${Arrays.toString(vector)}, createdAtMs=$createdAtMs)"
}
