/*
 * Holds one shared empty, immutable Map, taken from Collections.emptyMap, in a static field.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public abstract class EmptyCollectionHolder {
    public static final Map EMPTY_MAP = Collections.emptyMap();

    static {
        Set noMods = EnumSet.noneOf(EmptyHolderOption.class);
        Collections.unmodifiableSet(noMods);
    }

}
