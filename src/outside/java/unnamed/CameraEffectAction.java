/*
 * Single-constant enum whose two methods return a fixed number and a fixed action string.
 */
package unnamed;

public enum CameraEffectAction implements com.facebook.internal.j {
    SHARE_CAMERA_EFFECT;

    @Override
    public final int d() {
        return 20170417;
    }

    @Override
    public final String f() {
        return "com.facebook.platform.action.request.CAMERA_EFFECT";
    }
}
