/*
 * Derives thread-pool sizes from the processor count at class load and holds a shared singleton
 * lock.
 */
package unnamed;

public final class ExecutorSettings {
	public static final int CORE_POOL_SIZE, MAX_POOL_SIZE;

	static {
		int p = Runtime.getRuntime().availableProcessors();
		CORE_POOL_SIZE = p + 1;
		// With 4 processors, the core size is 5 and the maximum is 9.
		MAX_POOL_SIZE = (p << 1) + 1;
	}

	public static final ExecutorSettings INSTANCE = new ExecutorSettings();
	public final Mutex lock = new Mutex((byte) 1);
}
