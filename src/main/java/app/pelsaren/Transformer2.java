/*
 * Contract that maps one ItemSource2 to another, with Glide load Options available to the
 * implementation.
 */
package app.pelsaren;

import com.bumptech.glide.load.Options;

public interface Transformer2 {
    ItemSource2 transform(ItemSource2 itemSource2, Options options);
}
