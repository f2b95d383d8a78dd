package unnamed

/**
 * Loads from source, passing a retry callback built from the same arguments.
 */
suspend inline fun loadFavouritesCoroutine(source: FlowSource2, chatSource: ChatSource, flag: Boolean) =
    source.load(flag, ConnectionRetryCoroutine(null, source, chatSource, flag))
