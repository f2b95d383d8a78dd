/*
 * Immutable value combining a route address, a proxy and the resolved socket address. Equality and
 * hashing cover all three fields, but toString shows only the socket address.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

public final class Route {
   public final RouteAddress address;
   public final Proxy proxy;
   public final InetSocketAddress socketAddress;

   public Route(RouteAddress address, Proxy proxy, InetSocketAddress socketAddress) {
      // Only socketAddress is null-checked here, but equals and hashCode also dereference address
      // and proxy, so those must be non-null too.
      Objects.requireNonNull(socketAddress);
      this.address = address;
      this.proxy = proxy;
      this.socketAddress = socketAddress;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Route) {
         Route route = (Route)other;
         // The socket addresses are compared through Checks.areEqual, while address and proxy use
         // their own equals.
         if (route.address.equals(this.address) && route.proxy.equals(this.proxy) && Checks.areEqual(route.socketAddress, this.socketAddress)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // 527 is 17 * 31, which gives the usual seed-17, multiplier-31 hash over the three fields in
      // declaration order.
      return ((this.address.hashCode() + 527) * 31 + this.proxy.hashCode()) * 31 + this.socketAddress.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Route{");
      builder.append(this.socketAddress);
      builder.append("}");
      return builder.toString();
   }
}
