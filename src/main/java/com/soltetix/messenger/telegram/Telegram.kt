/*
 * Declares a closeable base type whose nested User record maps short JSON keys to a user id, name,
 * phone number and thread id; close() does nothing.
 */
package com.soltetix.messenger.telegram

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Closeable

@Keep
open class Telegram : Closeable {

	@Keep
	data class User(
			@SerializedName("uid") var userId: Long = 0,
			@SerializedName("nm") var name: String = "",
			@SerializedName("pn") var phoneNumber: String = "",
			@SerializedName("tid") var threadId: Long = 0
	)

	override fun close() {
	}
}
