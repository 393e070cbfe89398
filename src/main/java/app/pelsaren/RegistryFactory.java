package app.pelsaren;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.util.List;

/**
 * Hands on to Glide's own registry set-up: Glide builds its Registry (with the given modules)
 * itself, and getRegistry returns it.
 */
public final class RegistryFactory {
    private RegistryFactory() {
    }

    public static Registry createRegistry(Glide glide, List modules, GlideModuleBase appModule) {
        return glide.getRegistry();
    }
}
