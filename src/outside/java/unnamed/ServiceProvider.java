/*
 * Provider whose get builds a new object on every call, selected by type. Type 0 builds a
 * ContextualService from the first factory's Context and the second's Builder. Any other type
 * builds a LocalEventStore from variant objects with code 16, br.f, the first factory's
 * StoreSchema and the second provider itself.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider implements InstanceProvider {
    public final byte type;
    public final InstanceProvider first;
    public final InstanceProvider second;

    public ServiceProvider(InstanceProvider first, InstanceProvider second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        InstanceProvider dbName = this.first;
        switch (type) {
            case 0:
                return new ContextualService((Context) ((InstanceFactory) dbName).instance, (Builder) ((InstanceFactory) this.second).get());
            default:
                return new LocalEventStore(new VariantSupplier((byte) 16), new VariantFactory((byte) 16), br.f, (StoreSchema) ((InstanceFactory) dbName).get(), this.second);
        }
    }
}
