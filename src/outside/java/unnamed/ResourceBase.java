/*
 * Abstract base joining the Resource and Releasable interfaces, with no members of its own.
 */
package unnamed;

public abstract class ResourceBase implements Resource, Releasable {
}
