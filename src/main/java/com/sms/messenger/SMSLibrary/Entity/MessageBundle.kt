package com.sms.messenger.SMSLibrary.Entity

data class MessageBundle(
    var message: String? = null, // message text content
    var image: String? = null, // image attachment of the message
    var addresses: List<String> = emptyList(), // recipients of the message
    var threadId: Long? = -1L // threadId of the conversation, -1L indicates that the thread has not yet been created.
) {
    /**
     * Any non-null image, even an empty string, makes the bundle an MMS.
     */
    fun isMMS() : Boolean = image != null // an MMS has an image attachment, SMS does not
    fun isSMS() : Boolean = !isMMS() // no image attachment
    val hasRecipients: Boolean
        get() = addresses.isNotEmpty()

    /**
     * Only the -1L placeholder asks for a new thread. A null threadId never does.
     */
    val shouldCreateThread: Boolean
        get() = (threadId != null) && (threadId == -1L)

    // An SMS message has no image, non-empty text and at least one recipient
    fun isValidSMSMessage() : Boolean =
        image == null && !message.isNullOrEmpty() && hasRecipients
}
