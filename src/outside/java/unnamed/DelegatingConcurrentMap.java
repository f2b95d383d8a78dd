/*
 * Implements ConcurrentMap's four atomic operations by casting this to ConcurrentMapWrapper and
 * forwarding each call to its delegate. A subclass that is not a ConcurrentMapWrapper therefore
 * throws ClassCastException on these calls. The rest of the map methods are inherited from
 * DelegatingMap.
 */
package unnamed;

import java.util.concurrent.ConcurrentMap;

public abstract class DelegatingConcurrentMap extends DelegatingMap implements ConcurrentMap
{
    public DelegatingConcurrentMap() {
    }

    @Override
    public final Object putIfAbsent(final Object o, final Object o2) {
        return ((ConcurrentMapWrapper)this).delegate.putIfAbsent(o, o2);
    }
    
    @Override
    public final boolean remove(final Object o, final Object o2) {
        return ((ConcurrentMapWrapper)this).delegate.remove(o, o2);
    }
    
    @Override
    public final Object replace(final Object o, final Object o2) {
        return ((ConcurrentMapWrapper)this).delegate.replace(o, o2);
    }
    
    @Override
    public final boolean replace(final Object o, final Object o2, final Object o3) {
        return ((ConcurrentMapWrapper)this).delegate.replace(o, o2, o3);
    }

    /**
     * The int argument is ignored, so this builds the same state as the no-argument constructor.
     */
    public DelegatingConcurrentMap(final int i) {
    }
}
