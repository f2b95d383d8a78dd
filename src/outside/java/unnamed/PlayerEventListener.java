/*
 * Marker interface adding nothing beyond LifecycleExtension.
 */
package unnamed;

public interface PlayerEventListener extends LifecycleExtension {}
