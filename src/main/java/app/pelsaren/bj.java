package app.pelsaren;

/** A position resolved to its wrapper (c, a uk1) and the local position a; b marks it in use. */
public final class bj {
    public int a;
    public boolean b;
    public Object c;
}
