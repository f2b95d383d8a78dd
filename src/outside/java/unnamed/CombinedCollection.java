/*
 * Interface that joins BaseCollection and EmitFilter into one type without adding members.
 */
package unnamed;

public interface CombinedCollection extends BaseCollection, EmitFilter {
}
