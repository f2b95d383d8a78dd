/*
 * Builds a CollectCallback from the arguments and returns whatever the instruction's execute
 * yields with it.
 */
package unnamed

internal suspend fun collectContinuation(
    callback: Callback2,
    instruction: IndexedInstruction,
    isReadOnly: Boolean,
    inTransaction: Boolean
): Any? {
    val manager = CollectCallback(null, callback, instruction, inTransaction, isReadOnly)
    return instruction.execute(isReadOnly, manager)
}
