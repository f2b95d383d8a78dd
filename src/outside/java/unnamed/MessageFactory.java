package unnamed;

import com.google.android.gms.internal.measurement.zzaag;

/**
 * Factory whose a() returns a new object on every call, chosen by type: DefaultMessage for 0,
 * class a for 1, class i for 2 and class j for every other value.
 */
public final class MessageFactory extends zzaag {
    public final byte type;

    public MessageFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object a() {
        byte type = this.type;
        switch (type) {
            case 0:
                return new DefaultMessage();
            case 1:
                return new com.google.android.gms.internal.measurement.a();
            case 2:
                return new com.google.android.gms.internal.measurement.i();
            default:
                return new com.google.android.gms.internal.measurement.j();
        }
    }
}
