package app.pelsaren;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The registry of ModelLoaderFactory entries by model and data class. build() makes the loader
 * for a pair from every matching entry; factories call it to build on other loaders.
 */
public final class LoadOptions {
    private final List<Entry> entries = new ArrayList<>();
    private final Set<Entry> alreadyUsed = new HashSet<>();

    private static final class Entry {
        final Class modelClass;
        final Class dataClass;
        final ModelLoaderFactory factory;

        Entry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        boolean handles(Class model, Class data) {
            return modelClass.isAssignableFrom(model) && dataClass.isAssignableFrom(data);
        }
    }

    public synchronized void append(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        entries.add(new Entry(modelClass, dataClass, factory));
    }

    public synchronized void prepend(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        entries.add(0, new Entry(modelClass, dataClass, factory));
    }

    /** Removes and releases the factories registered for exactly this pair. */
    public synchronized void remove(Class modelClass, Class dataClass) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            if (entry.modelClass == modelClass && entry.dataClass == dataClass) {
                entries.remove(i);
                entry.factory.release();
            }
        }
    }

    /**
     * The loader for modelClass to dataClass. With several matching factories the first one
     * that handles a model is used. An entry already being built (a factory asking for its own
     * pair) is skipped.
     */
    public synchronized ModelLoader build(Class modelClass, Class dataClass) {
        List<ModelLoader> loaders = new ArrayList<>();
        for (Entry entry : entries) {
            if (alreadyUsed.contains(entry) || !entry.handles(modelClass, dataClass)) {
                continue;
            }
            alreadyUsed.add(entry);
            try {
                loaders.add(entry.factory.create(this));
            } finally {
                alreadyUsed.remove(entry);
            }
        }
        if (loaders.isEmpty()) {
            throw new IllegalStateException("No model loader for " + modelClass + " to " + dataClass);
        }
        if (loaders.size() == 1) {
            return loaders.get(0);
        }
        return new ModelLoader() {
            @Override
            public LoadData buildLoadData(Object model, int width, int height, com.bumptech.glide.load.Options options) {
                for (ModelLoader loader : loaders) {
                    if (loader.handles(model)) {
                        LoadData data = loader.buildLoadData(model, width, height, options);
                        if (data != null) {
                            return data;
                        }
                    }
                }
                return null;
            }

            @Override
            public boolean handles(Object model) {
                for (ModelLoader loader : loaders) {
                    if (loader.handles(model)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
