package app.pelsaren;

import java.io.Serializable;

/** Represents a general two-tuple. Stores two objects. */
public class Pair<F, S> implements Serializable {
  /** First element in the tuple. */
  public final F first;

  /** Second element in the tuple. */
  public final S second;

  /** Creates a Pair with the specified [first] and [second] elements. */
  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  public final F getFirst() {
    return first;
  }

  /** Destructuring of the first element for Kotlin callers ({@code val (a, b) = pair}). */
  public final F component1() {
    return first;
  }

  /** Destructuring of the second element for Kotlin callers. */
  public final S component2() {
    return second;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Type arguments are not checked; only the two elements are compared.
    if (!(other instanceof Pair)) return false;
    Pair<?, ?> that = (Pair<?, ?>) other;
    if (!d10.e(this.first, that.first)) return false;
    if (!d10.e(this.second, that.second)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Null elements hash as 0, e.g. (null, x) with x hashing to 5 gives 5.
    int result = (first == null ? 0 : first.hashCode());
    result = 31 * result + (second == null ? 0 : second.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Prints like "(a, null)".
    return "(" + first + ", " + second + ")";
  }
}
