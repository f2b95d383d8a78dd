/*
 * Creates a stub for the channel, and calls LogUtil.log() only when the stub is non-null.
 */
package unnamed;

import io.grpc.Channel;

public abstract class StubInitializer {
    public static void initStub(Channel channel) {
        if (GrpcServiceStubs.newStub(new StubFactoryImpl(), channel) == null) {
            return;
        }
        LogUtil.log();
    }
}
