/*
 * A model loader that accepts any model and delivers that very object as the loaded data, with
 * nothing to fetch or decode. The shared INSTANCE serves all requests.
 */
package app.pelsaren;

import com.bumptech.glide.load.Options;

/**
 * The ModelLoader whose data is the model itself (a Uri loads as that Uri).
 */
public final class ObjectClassMarker implements ModelLoader {
    public static final ObjectClassMarker INSTANCE = new ObjectClassMarker();

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // The key is built from the model alone; width, height and options play no part.
        return new LoadData(new ObjectKey(model), new ModelFetcher(model));
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    /** Hands the model on as the data at once. */
    static final class ModelFetcher implements RequestHandle {
        private final Object model;

        ModelFetcher(Object model) {
            this.model = model;
        }

        @Override
        public void enqueue(PriorityLevel priorityLevel, FetchCallback callback) {
            // Success is reported on the caller's thread before enqueue returns, so execute and
            // cancel have nothing to do.
            callback.onSuccess(model);
        }

        @Override
        public void execute() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource getResponse() {
            return DataSource.LOCAL;
        }

        @Override
        public Class getRequestClass() {
            return model.getClass();
        }
    }
}
