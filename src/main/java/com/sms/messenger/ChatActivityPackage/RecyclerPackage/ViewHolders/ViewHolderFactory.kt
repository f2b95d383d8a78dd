/*
 * Builds view holders for the chat message list. Each method inflates one message layout into the
 * given parent without attaching it and wraps the view in the matching holder; inbox and outbox
 * holders also get the width.
 */
package com.sms.messenger.ChatActivityPackage.RecyclerPackage.ViewHolders

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.sms.messenger.R

object ViewHolderFactory {

    fun createInboxViewHolder(parent: ViewGroup?, viewType: Int, width:Int): RecyclerView.ViewHolder {
        // The non-null assertion throws if parent is null. Passing false for attachToRoot leaves
        // adding the view to the RecyclerView.
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.message_item_layout, parent, false)
        return MessageInboxViewHolder(view, width)
    }

    fun createOutboxViewHolder(parent: ViewGroup?, viewType: Int, width: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.message_me_item_layout, parent, false)
        return MessageOutboxViewHolder(view, width)
    }

    fun createDateViewHolder(parent: ViewGroup?, viewType: Int, width: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.message_date_separator, parent, false)
        return MessageDateViewHolder(view)
    }
}
