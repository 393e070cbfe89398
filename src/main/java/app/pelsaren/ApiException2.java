/*
 * Checked exception that carries a string code and a recoverable flag next to its message, all
 * fixed at construction.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

public final class ApiException2 extends Exception {
    public final String code;
    public final boolean recoverable;

    public ApiException2(@NonNull String code, @NonNull String message, boolean recoverable) {
        super(message);
        this.code = code;
        this.recoverable = recoverable;
    }
}
