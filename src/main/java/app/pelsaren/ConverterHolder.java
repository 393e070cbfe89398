/*
 * Holds a shared Glide LoadPath that maps Object to Object through one DecodePath with no decoders
 * and a UnitTranscoder, plus a per-instance pd and an AtomicReference slot that starts out null.
 */
package app.pelsaren;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterHolder {
    public static final LoadPath defaultRegistry;
    public final pd registry = new pd();
    public final AtomicReference cachedValue = new AtomicReference();

    static {
        Class cls = Object.class;
        DecodePath step = new DecodePath(cls, cls, cls, Collections.emptyList(), new UnitTranscoder(), null);
        defaultRegistry = new LoadPath(cls, cls, cls, Collections.singletonList(step), null);
    }
}
