/*
 * Holds a callback and a contract. The constructor takes the contract first but stores it as
 * second.
 */
package app.pelsaren;

public final class PairHolder {
    public final ResultCallback2 first;
    public final ResultContract second;

    public PairHolder(ResultContract contract, ResultCallback2 callback) {
        this.first = callback;
        this.second = contract;
    }
}
