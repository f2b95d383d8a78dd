package unnamed;

import java.util.function.Predicate;

/**
 * Predicate whose type selects the check. Type 0 tests a QueryFilter through matches, and any
 * other type tests a Node2 through matchesNode, with the owner filter passed first in both.
 */
public final class FilterPredicate implements Predicate {
    public final byte type;
    public final ConstraintMatcher argument;
    public final QueryFilter owner;

    /**
     * The first argument is stored in the field argument and the second in owner.
     */
    public FilterPredicate(ConstraintMatcher docId1, QueryFilter argument, byte type) {
        this.type = type;
        this.argument = docId1;
        this.owner = argument;
    }

    @Override
    public final boolean test(Object t) {
        byte type = this.type;
        QueryFilter filter = this.owner;
        ConstraintMatcher positionConstraint = this.argument;
        switch (type) {
            case 0:
                return positionConstraint.matches(filter, (QueryFilter) t);
            default:
                return positionConstraint.matchesNode(filter, (Node2) t);
        }
    }
}
