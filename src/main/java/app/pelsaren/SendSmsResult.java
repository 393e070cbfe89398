/*
 * Immutable value that pairs a masked phone string with an expiry in seconds; equality, hashing
 * and the text form all use both fields.
 */
package app.pelsaren;

public final class SendSmsResult {
  public final String phoneMasked;
  public final int expiresInSec;

  public SendSmsResult(String phoneMasked, int expiresInSec) {
    this.phoneMasked = phoneMasked;
    this.expiresInSec = expiresInSec;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SendSmsResult)) {
      return false;
    }
    SendSmsResult that = (SendSmsResult) other;
    if (!LangUtils.areEqual(phoneMasked, that.phoneMasked)) {
      return false;
    }
    return expiresInSec == that.expiresInSec;
  }

  @Override
  public final int hashCode() {
    int hash1 = phoneMasked.hashCode();
    // The two field hashes are combined as 31 * h1 + h2, using the same fields that equals
    // compares.
    return hash1 * 31 + Integer.hashCode(expiresInSec);
  }

  @Override
  public final String toString() {
    return "SendSmsResult(phoneMasked="
        + phoneMasked
        + ", expiresInSec="
        + expiresInSec
        + ")";
  }
}
