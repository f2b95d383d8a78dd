/*
 * Supplies EventLoopBase with a fixed thread, given at construction and returned by getThread.
 */
package unnamed;

public final class ThreadWrapper extends EventLoopBase {

  public final Thread thread;

  public ThreadWrapper(Thread thread) {
    this.thread = thread;
  }

  @Override
  public final Thread getThread() {
    return thread;
  }
}
