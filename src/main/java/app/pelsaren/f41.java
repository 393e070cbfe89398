package app.pelsaren;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Marks a Java view of a read-only Kotlin collection or iterator.
 */
public interface f41 extends KMappedMarker {
}
