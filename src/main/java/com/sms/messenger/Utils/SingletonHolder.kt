package com.sms.messenger.Utils

/**
 * A generic class that can provide a singleton instance for a single argument constructor function
 *
 * Example use:
 *
 * class Extensions(private val context: Context) {
 *     companion object : SingletonHolder<Extensions, Context>(::Extensions)
 * }
 *
 * Here you can then use Extensions as follows:
 * Extensions.getInstance(context).extensionsMethod()
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile private var instance: T? = null

    /**
     * Create an instance by passing in an argument needed to construct the class on the first pass,
     * or get the previously successfully created instance if it exists
     */
    fun getInstance(arg: A? = null): T {
        // Fast path without locking. @Volatile makes an instance written by another thread visible
        // here.
        val i = instance
        if (i != null) {
            return i
        }

        // An argument is only needed until the first instance exists. A null argument before then
        // throws.
        if (arg == null) throw Error()

        return synchronized(this) {
            // Check again under the lock, since another thread may have created the instance after
            // the first check.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // If the creator throws, instance stays null and the creator is kept, so a later
                // call retries.
                val created = creator!!(arg)
                instance = created
                // Only keep the creator while we have not evaluated it
                creator = null
                created
            }
        }
    }
}
