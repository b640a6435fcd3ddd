package com.fendelix.chat.module.message.conversations.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media.R
import com.fendelix.chat.databinding.ItemConversationBinding
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.message.conversations.ConversationItem
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.TimeFormatUtils

/**
 * Binds one conversation row. Taps and long presses pass the currently bound item to the matching
 * callback.
 */
class ConversationViewHolder(
    longClick: (ConversationItem) -> Unit,
    avtarClick: (ConversationItem) -> Unit,
    itemClick: (ConversationItem) -> Unit
) : ItemViewFactory<ConversationItem>, View.OnLongClickListener, View.OnClickListener {

    private lateinit var binding: ItemConversationBinding
    private val longClickAction = longClick
    private val avatarClickAction = avtarClick
    private val itemClickAction = itemClick
    private var conversation: ConversationItem? = null

    override fun findViews(viewContainer: View, position: Int) {
        binding = ItemConversationBinding.bind(viewContainer)
        viewContainer.setOnClickListener(this)
        viewContainer.setOnLongClickListener(this)
        // The avatar gets its own listener so onClick can tell it apart from the row by view id.
        binding.icon.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Views with id R.id.icon go to the avatar callback, and any other view goes to the item
        // callback. Before the first bind, conversation is null and nothing is invoked.
        if (v.id == R.id.icon) {
            conversation?.let {
                avatarClickAction.invoke(it)
            }
        } else {
            conversation?.let {
                itemClickAction.invoke(it)
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        conversation?.let {
            longClickAction.invoke(it)
        }
        // Returning false leaves the long press unconsumed, so the row's click can also fire on
        // release.
        return false
    }

    override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
        return inflater.inflate(com.fendelix.chat.R.layout.item_conversation, parentView, false)
    }

    override fun bindViewData(position: Int, model: ConversationItem, payload: Int) {
        conversation = model
        // The image is set only when faceUrl is non-null.
        model.faceUrl?.let {
            binding.icon.setImageURI(it)
        }
        binding.userName.text = model.showName
        binding.lastMessage.text = model.summary
        val timestamp: Long = model.timestamp2
        binding.messageTime.text =
            TimeFormatUtils.formatRelative(timestamp, TimeFormatUtils.fullFormatter)
        // A count of zero or below hides the badge. Otherwise the text goes through
        // formatCountLimit with a limit of 2.
        if (model.unreadCount > 0) {
            binding.unReadCount.text = ChatUtils.formatCountLimit(model.unreadCount, 2)
            binding.unReadCount.visibility = View.VISIBLE
        } else {
            binding.unReadCount.visibility = View.GONE
        }
        binding.ivVip.visibility = View.GONE
        // Status 0, 1 and 2 each pick a dot colour, but every branch keeps the dot hidden. Any
        // other value leaves the drawable unchanged.
        when (model.status) {
            0 -> {
                binding.onlineStatus.setImageDrawable(ColorDrawable(ResUtils.getColor(com.fendelix.chat.R.color.colorOffline)))
                binding.onlineStatus.visibility = View.GONE
            }
            1 -> {
                binding.onlineStatus.setImageDrawable(ColorDrawable(ResUtils.getColor(com.fendelix.chat.R.color.colorDarkBlue)))
                binding.onlineStatus.visibility = View.GONE
            }
            2 -> {
                binding.onlineStatus.setImageDrawable(ColorDrawable(ResUtils.getColor(com.fendelix.chat.R.color.colorOnline)))
                binding.onlineStatus.visibility = View.GONE
            }
        }
    }
}
