package app.pelsaren;

import kotlin.sequences.Sequence;

/**
 * kotlin.sequences.Sequence under the app's name: a source of items read through iterator().
 */
public interface ItemSource<T> extends Sequence<T> {
}
