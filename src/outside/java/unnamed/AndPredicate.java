/*
 * A composite predicate that is true only when every predicate in its list accepts the value.
 * Equality, hash and text form all come from the list.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements o94, Serializable {
    /**
     * Each element is cast to `o94` when applied; the list is kept as given, not copied.
     */
    public final List predicates;

    public AndPredicate(List list) {
        this.predicates = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // Checks run in list order and stop at the first rejection. An empty list accepts
        // everything.
        for (int i = 0; i < this.predicates.size(); i++) {
            if (!((o94) this.predicates.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            AndPredicate andPredicate = (AndPredicate) obj;
            return this.predicates.equals(andPredicate.predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A fixed offset is added to the list's hash, so the value depends only on the list
        // contents and order.
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        // For predicates p and q this yields "Predicates.and(p,q)", using each element's own text.
        // An empty list gives "Predicates.and()".
        Iterator iterator = this.predicates.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!first) {
                sb.append(',');
            }
            sb.append(obj);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
