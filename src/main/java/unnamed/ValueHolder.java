/*
 * Marker interface extending KMappedMarker; it declares no methods of its own.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ValueHolder extends KMappedMarker {
}
