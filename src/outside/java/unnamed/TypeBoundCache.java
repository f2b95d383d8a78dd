/*
 * Keeps one HashMap that subclasses use in two ways. getOrCompute memoizes compute results per key
 * under the map's lock. addUpperBound and hasUpperBound keep a set of bound classes per key from
 * keyFor(member). hasUpperBound either checks for an exact class or, when isHierarchyEnabled is
 * true, walks superclasses and interfaces. Both uses share the same map, so keys from keyFor must
 * not collide with compute keys or the UpperBoundSet cast fails.
 */
package unnamed;

import java.lang.reflect.Member;
import java.util.HashMap;

public abstract class TypeBoundCache
{
    public final HashMap map;
    
    /**
     * Both branches build an empty HashMap, so the byte value does not change the state.
     */
    public TypeBoundCache(final byte b) {
        switch (b) {
            default: {
                this.map = new HashMap();
                break;
            }
            case 1: {
                this.map = new HashMap();
                break;
            }
        }
    }
    
    /**
     * Returns true if clazz or any of its superclasses is in the set, recursing until
     * getSuperclass yields null. Interfaces, including superinterfaces of interfaces, are searched
     * only once an interface bound has been added. A null clazz is false.
     */
    public static boolean findUpperBound(final UpperBoundSet bounds, final Class clazz) {
        if (clazz == null) {
            return false;
        }
        if (bounds.classes.contains(clazz) || findUpperBound(bounds, clazz.getSuperclass())) {
            return true;
        }
        if (bounds.hasInterface) {
            for (final Class clazz2 : clazz.getInterfaces()) {
                if (findUpperBound(bounds, clazz2)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public abstract Object compute(final Object p0);
    
    public final void addUpperBound(final Class clazz, final Member member) {
        // The bound must be the member's declaring class or a subtype; anything else throws
        // IllegalArgumentException and the map is left unchanged.
        if (member.getDeclaringClass().isAssignableFrom(clazz)) {
            final Object keyFor = this.keyFor(member);
            final HashMap map = this.map;
            // The set for a key is created lazily on that key's first bound.
            if (map.get(keyFor) == null) {
                map.put(keyFor, new UpperBoundSet());
            }
            final UpperBoundSet bounds = (UpperBoundSet)map.get(keyFor);
            bounds.classes.add(clazz);
            if (clazz.isInterface()) {
                // Once an interface bound is added for a key, every later hierarchy lookup for
                // that key also scans interfaces.
                bounds.hasInterface = true;
            }
            return;
        }
        throw new IllegalArgumentException("Upper bound class " + clazz.getName() + " is not the same type or a subtype of the declaring type of member " + member + ".");
    }
    
    public abstract boolean isHierarchyEnabled();
    
    public abstract Object keyFor(final Member p0);
    
    public final boolean hasUpperBound(final Class clazz, final Member member) {
        final Object keyFor = this.keyFor(member);
        final UpperBoundSet bounds = (UpperBoundSet)this.map.get(keyFor);
        // A member with no recorded bounds has no upper bound.
        if (bounds == null) {
            return false;
        }
        if (this.isHierarchyEnabled()) {
            return findUpperBound(bounds, clazz);
        }
        // Without hierarchy checking only an exact class match counts, so a subclass of a bound
        // returns false.
        return clazz != null && bounds.classes.contains(clazz);
    }
    
    public final Object getOrCompute(final Object key) {
        synchronized (this.map) {
            Object o;
            // Testing containsKey rather than get lets a null result be cached, so compute runs
            // once per key even when it returns null.
            if (!this.map.containsKey(key)) {
                o = this.compute(key);
                this.map.put(key, o);
            }
            else {
                o = this.map.get(key);
            }
            return o;
        }
    }
}
