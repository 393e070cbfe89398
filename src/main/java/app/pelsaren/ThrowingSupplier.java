/*
 * Supplier whose get never returns: every errorCode, zero or otherwise, throws AccessException
 * carrying the stored message.
 */
package app.pelsaren;

public final class ThrowingSupplier implements ValueSupplier2 {
    public final int errorCode;
    public final String message;

    public ThrowingSupplier(String string, int n) {
        this.errorCode = n;
        this.message = string;
    }

    @Override
    public final Object get() {
        switch (this.errorCode) {
            default:
                throw new AccessException(this.message);
            case 0:
                throw new AccessException(this.message);
        }
    }
}
