/*
 * Callback that runs one of four boolean checks on an ad object, picked by the type byte given at
 * construction: 0, 1 and 2 each select a fixed check, and any other value falls to the last.
 */
package unnamed;

public final class BooleanCheckTask implements Callback {
    public final byte type;
    public final com.inmobi.media.au ad;

    public BooleanCheckTask(com.inmobi.media.au ad, byte type) {
        this.type = type;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return (boolean) com.inmobi.media.me_2.a(ad);
            case 1:
                return (boolean) com.inmobi.media.mt.a(ad);
            case 2:
                return (boolean) com.inmobi.media.p90.a(ad);
            default:
                return (boolean) com.inmobi.media.u8.a(ad);
        }
    }
}
