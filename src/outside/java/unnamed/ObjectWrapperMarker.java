/*
 * Marker interface that adds no members to LifecycleExtension.
 */
package unnamed;

public interface ObjectWrapperMarker extends LifecycleExtension {
}
