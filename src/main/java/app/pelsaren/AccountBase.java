/*
 * Final subclass of LockFreeQueue that adds no members of its own.
 */
package app.pelsaren;

public final class AccountBase extends LockFreeQueue {
}
