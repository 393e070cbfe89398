package app.pelsaren;

/** What each ComponentGraph of a pool is built from: four providers, config, listener, pool. */
public class ProviderSet {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object config;
    public Object listener;
    public Object matcher;
}
