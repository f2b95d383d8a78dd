/*
 * Sets up and reads TLS ALPN through the standard SSLParameters and SSLSocket application-protocol
 * calls. configureProtocols advertises the given protocols by name before the handshake, and
 * getSelectedProtocol reads back the negotiated one afterwards. The companion decides once, at
 * class load, whether ALPN is available.
 */
package unnamed

import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket

class Jdk9AlpnPlatform : TlsPlatform() {

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<HttpProtocol?>) {
        val sslParameters: SSLParameters = sslSocket.sslParameters
        // HTTP_1_0 is removed from the list. Any other null entry makes the !! throw.
        val names = protocols
            .filter { protocol: HttpProtocol? -> protocol != HttpProtocol.HTTP_1_0 }
            .map { obj: HttpProtocol? -> obj!!.protocolName }
            .toTypedArray<String>()
        sslParameters.applicationProtocols = names
        // The edited parameters must be written back through the setter to apply to the socket.
        sslSocket.sslParameters = sslParameters
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        try {
            val protocol: String? = socket.applicationProtocol
            // An empty string means ALPN was not used, so it is reported as null, the same as an
            // unsupported socket.
            if (protocol != null && !protocol.isEmpty()) return protocol
        } catch (e: UnsupportedOperationException) {
            // socket does not support ALPN
        }
        return null
    }

    companion object {
        val supportsAlpn: Boolean

        init {
            val javaVersionString = System.getProperty("java.specification.version")

            // A value like "11" parses and gives 11 >= 9, so true. A value like "1.8" does not
            // parse, so support is detected by looking up getApplicationProtocol via reflection.
            var javaVersion: Int? = javaVersionString?.toIntOrNull()

            if (javaVersion != null) {
                supportsAlpn = (javaVersion >= 9)
            } else {
                supportsAlpn = try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                } catch (_: NoSuchMethodException) {
                    false
                }
            }
        }
    }
}
