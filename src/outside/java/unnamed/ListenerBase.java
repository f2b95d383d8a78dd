/*
 * Interface that adds no members of its own to LifecycleExtension.
 */
package unnamed;

public interface ListenerBase extends LifecycleExtension
{
}
