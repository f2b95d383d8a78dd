package unnamed

class CollectingCoroutine(
    private val mode: Byte,
    private val owner: CoroutineOwner,
    private val scope: CoroutineScopeRef,
    private var value: Any?
) {

    // mode 0 runs the owner's action for one value, any other mode collects the owner's source
    suspend fun run() {
        when (mode) {

            // Mode 0 runs the action once and never touches the owner's source.
            0.toByte() -> owner.action(scope, value)

            else -> {
                // In any mode other than 0, the value must be a LaunchScope or this cast throws.
                val value = value as LaunchScope
                val holder = ResultHolder()
                owner.source.collect(ScopedFlowCollector(holder, value, owner, scope))
            }
        }
    }
}
