package app.pelsaren;

public interface Defaults {
    /**
     * One instance shared by every user of this interface.
     */
    static final hu2 EMPTY_HOLDER = new hu2(18);
}
