package app.pelsaren;

public final class ProviderFactory implements LoaderFactory {
    public static volatile NetworkClient sharedFactory;
    public int kind;
    public final Object delegate;

    public ProviderFactory(int i) {
        this.kind = i;
        // Kinds 1 and 2 each get their own Callback2. Any other value becomes kind 0 and shares
        // one NetworkClient.
        if (i == 1) {
            this.delegate = new Callback2(2, this);
        } else if (i == 2) {
            this.delegate = new Callback2();
        } else {
            // lazily create the client shared by all default factories
            if (sharedFactory == null) {
                // Double-checked locking. The volatile field makes the fully built client visible
                // to threads that skip the lock.
                synchronized (ProviderFactory.class) {
                    if (sharedFactory == null) {
                        sharedFactory = new NetworkClient(new NetworkClientBuilder());
                    }
                }
            }
            this.kind = 0;
            this.delegate = sharedFactory;
        }
    }

    @Override // app.pelsaren.LoaderFactory
    public final DataLoader build(LoadOptions loadOptions) {
        switch (this.kind) {
            case 0:
                return new StreamDataLoader(0, (CallFactory) this.delegate);
            case 1:
                return new StreamDataLoader(2, (Callback2) this.delegate);
            default:
                return new GlideUrlLoaderWithTimeout((Callback2) this.delegate);
        }
    }

    @Override // app.pelsaren.LoaderFactory
    public final void teardown() {
    }

    /**
     * Uses the given client instead of the shared one.
     */
    public ProviderFactory(NetworkClient networkClient) {
        this.kind = 0;
        this.delegate = networkClient;
    }
}
