/*
 * Wraps a gRPC channel so its calls carry the given metadata as headers, then passes the wrapped
 * channel to StubInitializer.initStub. The constructor stores the config, but the static
 * attachHeaders never reads it.
 */
package unnamed;

import io.grpc.Channel;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ChannelInterceptors {

    public final ClientConfig config;

    public ChannelInterceptors(ClientConfig config) {
        this.config = config;
    }

    public static void attachHeaders(Channel channel, Metadata metadata) {
        List interceptors = Arrays.asList(new ClientInterceptor[]{MetadataUtils.newAttachHeadersInterceptor(metadata)});

        Checks.checkNotNull(channel, "channel");

        Iterator iterator = interceptors.iterator();
        if (!iterator.hasNext()) {
            StubInitializer.initStub(channel);
            return;
        }
        ClientInterceptor interceptor = (ClientInterceptor) iterator.next();
        if (interceptor == null) {
            Checks.checkNotNull(null, "interceptor");
            throw null;
        }
        // intercept returns a new channel and leaves the argument unwrapped, so initStub must get
        // this reassigned one for the headers to be sent.
        channel = ClientInterceptors.intercept(channel, interceptor);

        LogUtil.logInterceptorAdded();
        StubInitializer.initStub(channel);
    }
}
