/*
 * Pairs a name with a boolean and compares both fields for equality. The hash is the name's hash
 * times 31 plus 1 when the flag is true, so a name hash of 10 with true gives 311.
 */
package unnamed;

public final class GateKeeper {
    public final String name;
    public final boolean value;

    public GateKeeper(String name, boolean value) {
        // A null name is rejected by the NullPointerException from getClass.
        name.getClass();
        this.name = name;
        this.value = value;
    }

    @Override public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof GateKeeper)) return false;
        GateKeeper o = (GateKeeper) object;
        if (!Checks.areEqual(name, o.name)) return false;
        if (value != o.value) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = name.hashCode() * 31 + (value ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "GateKeeper(name=" + name + ", value=" + value + ")";
    }
}
