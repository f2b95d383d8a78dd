/*
 * Declares a cancellable channel that can be iterated and receives values either directly or
 * through a suspending continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface MessageChannel extends Sequence {
	Channels Key = Channels.INSTANCE;

	void cancel (CancellationException reason);
	ChannelIterator iterator ();
	Object receive ();
	Object receiveSuspend (Continuation2 completion);
}
