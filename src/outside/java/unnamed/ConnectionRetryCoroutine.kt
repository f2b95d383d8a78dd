package unnamed

/**
 * Suspend block that hands the raw connection of the given scope to [executeFunction]
 * and returns its result.
 */
internal fun ConnectionRetryCoroutine(
    executeFunction: ConnectionBlock,
): suspend (ConnectionScope) -> Any? = { scope ->
    executeFunction.invoke((scope as PooledConnectionScope).rawConnection())
}
