/*
 * Shows the support row in the conversation list, with an unread badge, and on tap opens help
 * through AiHelpSdk. findViews binds the layout, keeps the hosting activity when the context is an
 * AlioBaseActivity, and registers the click. bindViewData records the current item so a later
 * click can read its unread count. A click shows progress, initialises the SDK with the current
 * user's id and name, and waits for the callback before choosing which screen to open.
 */
package com.fendelix.chat.module.message.conversations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.app.event.UnreadCountManager
import com.fendelix.chat.app.sdks.AiHelpSdk
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.databinding.ItemRechargeSupportBinding
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.message.conversations.ConversationItem

class RechargeSupportViewHolder : ItemViewFactory<ConversationItem>, View.OnClickListener {
    /**
     * Set only in bindViewData. Before the first bind it is null, and a click then treats the
     * unread count as 0 and opens the support chat.
     */
    private var conversation: ConversationItem? = null
    private lateinit var binding: ItemRechargeSupportBinding
    /**
     * Stays null when the row's context is not an AlioBaseActivity. In that case no progress is
     * shown and the SDK callback returns without opening anything.
     */
    private var activity: AlioBaseActivity? = null

    override fun findViews(viewContainer: View, position: Int) {
        binding = ItemRechargeSupportBinding.bind(viewContainer)
        val root = binding.root
        if (root.context is AlioBaseActivity) {
            activity = root.context as AlioBaseActivity
        }
        viewContainer.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        activity?.showProgress(false)
        //init
        AiHelpSdk.getInstance().init(activity, UserCenter.userId,
                UserCenter.currentLoginUser?.userName, object : ValueCallback<Any?> {
            override fun onValue(value: Any?) {
                // The callback stops here when no activity was captured, so neither screen opens.
                if (activity == null) {
                    return
                }
                activity?.hideProgress()
                // With unread messages it opens the help centre and resets the chat count to 0.
                // With none it opens the support chat instead.
                if ((conversation?.unreadCount ?: 0) > 0) {
                    AiHelpSdk.getInstance().openHelpCenter()
                    UnreadCountManager.getInstance().setChatCount(0)
                } else {
                    AiHelpSdk.getInstance().openSupportChat()
                }
            }

        })
    }

    override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
        return inflater.inflate(R.layout.item_recharge_support, parentView, false)
    }

    override fun bindViewData(position: Int, model: ConversationItem, payload: Int) {
        // A count of 0 or below hides the badge. The text is set anyway, so the number shown
        // always matches the latest bind.
        binding.unReadCount.visibility = if (model.unreadCount > 0) View.VISIBLE else View.GONE
        binding.unReadCount.text = "${model.unreadCount}"
        // Stored last, so the click handler reads the unread count of the item bound most
        // recently.
        conversation = model
    }

}
