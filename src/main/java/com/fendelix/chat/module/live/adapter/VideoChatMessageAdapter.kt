/*
 * Shows video chat messages in an append-only RecyclerView list with two view types: system
 * messages use one layout and all other messages use a chat layout. addData is the only way to add
 * rows, and it notifies just the inserted row. The view type chosen in getItemViewType decides
 * which holder onCreateViewHolder inflates, and onBindViewHolder dispatches on the holder's class
 * to bind the content.
 */
package com.fendelix.chat.module.live.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.data.model.chat.ChatMsg
import com.fendelix.chat.databinding.ItemChatMsgBinding
import com.fendelix.chat.databinding.ItemSystemChatMsgBinding
import com.fendelix.chat.util.ResUtils

class VideoChatMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mutableList = mutableListOf<ChatMsg>()
    fun addData(msg: ChatMsg) {
        mutableList.add(msg)
        // The new message is the last item, so its index is itemCount - 1; for example, adding to
        // three messages gives four, and position 3 is inserted.
        notifyItemInserted(itemCount - 1)
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }

    override fun getItemViewType(position: Int): Int {
        // System messages map to 0 and all others to 1; onCreateViewHolder treats 0 as the system
        // layout and any other value as the chat layout.
        return if (!mutableList[position].system) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoChatViewHolder) {
            holder.bindViewData(position, mutableList[position])
        } else if (holder is SystemVideoChatViewHolder) {
            holder.bindViewData(position, mutableList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == 0) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_system_chat_msg, parent, false)
            SystemVideoChatViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_msg, parent, false)
            VideoChatViewHolder(view)
        }
    }

    inner class VideoChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val itemChatMsgBinding = ItemChatMsgBinding.bind(itemView)

        fun bindViewData(position: Int, model: ChatMsg) {
            itemChatMsgBinding.tvMsgContent.text = model.content
            // Messages sent by the local user use the color_FF17CF resource, while others are
            // white.
            itemChatMsgBinding.tvMsgContent.setTextColor(if (model.isSender) ResUtils.getColor(R.color.color_FF17CF) else Color.WHITE)
        }
    }

    inner class SystemVideoChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemChatMsgBinding = ItemSystemChatMsgBinding.bind(itemView)

        fun bindViewData(position: Int, model: ChatMsg) {
            // System rows show only the text content, with no sender-based styling.
            itemChatMsgBinding.text.text = model.content
        }
    }
}
