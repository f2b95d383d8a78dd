/*
 * Carries the suspended state of ChatUris.writeFile: the stream and offset persist between
 * resumptions, and resuming stores the incoming result, sets the sign bit of label and re-enters
 * writeFile with this object.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends ContinuationBase2 {
    public FileOutputStream stream;
    public long offset;
    public Object result;
    public int label;
    public final ChatUris chatUris;

    public FileWriteContinuation(ChatUris chatUris, Continuation3 continuation) {
        super(continuation);
        this.chatUris = chatUris;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.chatUris.writeFile(null, this);
    }
}
