package app.pelsaren;

/** Makes a new instance for a pool when it has none to hand out. */
public interface ObjectFactory {
    Object create();
}
