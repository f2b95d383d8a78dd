/*
 * Thin static wrappers over platform calls: asking for the SMS role and checking whether it is
 * held through a RoleManager, setting the allowed capture policy on an AudioAttributes builder,
 * and turning on TLS session tickets for an SSL socket.
 */
package unnamed;

import android.app.role.RoleManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class SmsRoleHelper {
    public static Intent createSmsRoleRequestIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent("android.app.role.SMS");
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static boolean isSmsRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld("android.app.role.SMS");
    }
}
